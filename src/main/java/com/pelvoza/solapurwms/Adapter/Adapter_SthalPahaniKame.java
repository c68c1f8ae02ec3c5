/*
 * Binds a list of visited-work records to cards in a RecyclerView, one card per record, each
 * showing a numbered visit label, the date and the status. The outline colour of the card follows
 * the record's approval flag. Up to five photo buttons and one video button appear only when the
 * record holds the matching path. Clicks on those buttons and on the row all go to a single
 * OnItemClickListener, set through setOnItemClickListener, which receives the record and its
 * adapter position and decides what to open.
 */
package com.pelvoza.solapurwms.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.pelvoza.solapurwms.Pojo.Pojo_VisitedWork;
import com.pelvoza.solapurwms.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter has only one view type, so onCreateViewHolder ignores viewType and every holder it
 * makes is an OriginalViewHolder.
 */
public class Adapter_SthalPahaniKame extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Keeps the caller's list by reference rather than copying it. The font is resolved once here
     * and reused on every bind instead of being loaded per row.
     */
    public Adapter_SthalPahaniKame(Context context, List<Pojo_VisitedWork> Pojo_VisitedWorks) {

        this.Pojo_VisitedWorks = Pojo_VisitedWorks;
        ctx = context;

        this.typeface = ResourcesCompat.getFont(context, R.font.poppins);
    }

    Typeface typeface;

    /**
     * One callback per clickable target: onItemClick for the whole row, one method for each photo
     * button in order one to five, and onVedioViewClick for the video button. Each receives the
     * clicked view, the bound record and its position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, Pojo_VisitedWork obj, int pos);

        void onPhotoViewClick(View view, Pojo_VisitedWork obj, int position);

        void onPhotoTwoViewClick(View view, Pojo_VisitedWork obj, int position);

        void onPhotoThreeViewClick(View view, Pojo_VisitedWork obj, int position);

        void onPhotoFourViewClick(View view, Pojo_VisitedWork obj, int position);

        void onPhotoFiveViewClick(View view, Pojo_VisitedWork obj, int position);

        void onVedioViewClick(View view, Pojo_VisitedWork obj, int position);
    }


    /**
     * Stays null until setOnItemClickListener is called, and the row click handler skips its
     * callback while it is null.
     */
    private OnItemClickListener mOnItemClickListener;
    private List<Pojo_VisitedWork> Pojo_VisitedWorks = new ArrayList<>();
    private Context ctx;


    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * Looks up the card's child views once per inflated layout, so binding a recycled row does not
     * repeat the findViewById calls.
     */
    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public TextView list_txtview_sthalpahanikame;
        public TextView list_txtview_sthalpahanidate;
        public TextView list_txtview_sthalpahanistatus;

        public MaterialRippleLayout lyt_cardview;

        public TextView list_txtview_photopath;

        public TextView list_txtview_photopathone;
        public TextView list_txtview_photopathtwo;
        public TextView list_txtview_photopaththree;
        public TextView list_txtview_photopathfour;
        public TextView list_txtview_photopathfive;
        public TextView list_txtview_vediopath;
        public TextView list_txtview_viewmore;

        public View lyt_parent;

        public OriginalViewHolder(View v) {
            super(v);
            lyt_cardview = v.findViewById(R.id.lyt_cardview);
            list_txtview_sthalpahanikame = v.findViewById(R.id.list_txtview_sthalpahanikame);
            list_txtview_sthalpahanidate = v.findViewById(R.id.list_txtview_sthalpahanidate);
            list_txtview_sthalpahanistatus = v.findViewById(R.id.list_txtview_sthalpahanistatus);
            list_txtview_photopathone = v.findViewById(R.id.list_txtview_photopathone);
            list_txtview_photopathtwo = v.findViewById(R.id.list_txtview_photopathtwo);
            list_txtview_photopaththree = v.findViewById(R.id.list_txtview_photopaththree);
            list_txtview_photopathfour = v.findViewById(R.id.list_txtview_photopathfour);
            list_txtview_photopathfive = v.findViewById(R.id.list_txtview_photopathfive);
            list_txtview_vediopath = v.findViewById(R.id.list_txtview_vediopath);

            lyt_parent = v.findViewById(R.id.lyt_parent);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. Passing parent still
        // lets the layout's root layout params be applied.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_sthalpahanikame, parent, false);
        RecyclerView.ViewHolder vh = new OriginalViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OriginalViewHolder) {
            final OriginalViewHolder view = (OriginalViewHolder) holder;
            final Pojo_VisitedWork Pojo_VisitedWork = Pojo_VisitedWorks.get(position);

            // The label number is 1-based: the row at position 0 reads as visit 1, and position 4
            // reads as visit 5.
            view.list_txtview_sthalpahanikame.setText("स्थळ पाहणी - " + (position + 1));
            view.list_txtview_sthalpahanidate.setText("दिनांक : " + Pojo_VisitedWork.getDate());
            view.list_txtview_sthalpahanistatus.setText("स्टेटस : " + Pojo_VisitedWork.getStatus());

            //Apply Fonts
            view.list_txtview_sthalpahanikame.setTypeface(typeface);
            view.list_txtview_sthalpahanidate.setTypeface(typeface);
            view.list_txtview_sthalpahanistatus.setTypeface(typeface);

            //Set Card Background Actions

            Boolean ActionTaken;
            // getApprove has three states. Null means no action yet and gives the orange outline,
            // true gives green and false gives red. Each case sets a background, so a recycled
            // card never keeps the previous row's colour.
            ActionTaken = Pojo_VisitedWork.getApprove();

            if (ActionTaken == null) {
                view.lyt_cardview.setBackground(view.lyt_cardview.getContext().getResources().getDrawable(R.drawable.bg_outline_orange));
            } else if (ActionTaken == true) {
                view.lyt_cardview.setBackground(view.lyt_cardview.getContext().getResources().getDrawable(R.drawable.bg_outline_green));
            } else if (ActionTaken == false) {
                view.lyt_cardview.setBackground(view.lyt_cardview.getContext().getResources().getDrawable(R.drawable.bg_outline_red));
            }

            //Set PhotoOne Button

            String PhotoPath = Pojo_VisitedWork.getPhotoPath();
            // Visibility is set in both branches because holders are recycled: a card that last
            // showed a record with this photo must hide the button when the next record has none.
            // Only null hides the button, so an empty path string still shows it.
            if (PhotoPath == null) {
                view.list_txtview_photopathone.setVisibility(View.GONE);
            } else {
                view.list_txtview_photopathone.setVisibility(View.VISIBLE);
                // The listener captures this record and the position at bind time. The callback
                // therefore reports the item that was bound here, while the row click reads the
                // record from the list again.
                view.list_txtview_photopathone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemClickListener.onPhotoViewClick(view, Pojo_VisitedWork, position);
                    }
                });
            }

            //Set PhotoTwo Button

            String PhotoPath2 = Pojo_VisitedWork.getPhotoPath2();
            // Follows the same show-or-hide rule as the first photo, keyed on the second path and
            // routed to onPhotoTwoViewClick.
            if (PhotoPath2 == null) {
                view.list_txtview_photopathtwo.setVisibility(View.GONE);
            } else {
                view.list_txtview_photopathtwo.setVisibility(View.VISIBLE);
                view.list_txtview_photopathtwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemClickListener.onPhotoTwoViewClick(view, Pojo_VisitedWork, position);
                    }
                });
            }

            //Set PhotoThree Button

            String PhotoPath3 = Pojo_VisitedWork.getPhotoPath3();
            // Follows the same rule for the third path, routed to onPhotoThreeViewClick.
            if (PhotoPath3 == null) {
                view.list_txtview_photopaththree.setVisibility(View.GONE);
            } else {
                view.list_txtview_photopaththree.setVisibility(View.VISIBLE);
                view.list_txtview_photopaththree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemClickListener.onPhotoThreeViewClick(view, Pojo_VisitedWork, position);
                    }
                });
            }

            //Set PhotoFour Button

            String PhotoPath4 = Pojo_VisitedWork.getPhotoPath4();
            // Follows the same rule for the fourth path, routed to onPhotoFourViewClick.
            if (PhotoPath4 == null) {
                view.list_txtview_photopathfour.setVisibility(View.GONE);
            } else {
                view.list_txtview_photopathfour.setVisibility(View.VISIBLE);
                view.list_txtview_photopathfour.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemClickListener.onPhotoFourViewClick(view, Pojo_VisitedWork, position);
                    }
                });
            }

            //Set PhotoFive Button

            String PhotoPath5 = Pojo_VisitedWork.getPhotoPath5();
            // Follows the same rule for the fifth path, routed to onPhotoFiveViewClick.
            if (PhotoPath5 == null) {
                view.list_txtview_photopathfive.setVisibility(View.GONE);
            } else {
                view.list_txtview_photopathfive.setVisibility(View.VISIBLE);
                view.list_txtview_photopathfive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemClickListener.onPhotoFiveViewClick(view, Pojo_VisitedWork, position);
                    }
                });
            }

            //Set Vedio Button

            final String VedioLink = Pojo_VisitedWork.getVideoPath();
            // The video button works the same way: it is hidden for a null path, and otherwise it
            // is visible and forwards to onVedioViewClick.
            if (VedioLink == null) {
                view.list_txtview_vediopath.setVisibility(View.GONE);
            } else {
                view.list_txtview_vediopath.setVisibility(View.VISIBLE);
                view.list_txtview_vediopath.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemClickListener.onVedioViewClick(view, Pojo_VisitedWork, position);
                    }
                });
            }


            // Clicking the whole row forwards to onItemClick, reading the record from the list
            // again at the captured position.
            view.lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(view, Pojo_VisitedWorks.get(position), position);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Reads the size of the shared list directly, so the count reflects whatever the caller's
        // list holds when RecyclerView asks.
        return Pojo_VisitedWorks.size();
    }

}
