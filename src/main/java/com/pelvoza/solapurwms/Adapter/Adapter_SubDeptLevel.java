/*
 * Shows sub-department level names in a RecyclerView, with a one-character badge on each row taken
 * from the name's first character, and lets the host search the names by substring. The
 * constructor keeps the caller's list as the displayed list and copies it once into a full
 * snapshot. The Filter always searches that snapshot, rewrites the displayed list with the matches
 * and refreshes the view. Row clicks go to the listener set through setOnItemClickListener, along
 * with the record and its position.
 */
package com.pelvoza.solapurwms.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvoza.solapurwms.Pojo.Pojo_SubDeptLevel;
import com.pelvoza.solapurwms.R;

import java.util.ArrayList;
import java.util.List;

public class Adapter_SubDeptLevel extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Adapter_SubDeptLevel(Context context, List<Pojo_SubDeptLevel> Pojo_SubDeptLevels) {

        this.Pojo_SubDeptLevels = Pojo_SubDeptLevels;
        ctx = context;
        // This snapshot is taken only once, at construction. Items added to the caller's list
        // later are never searched, and clearing the displayed list during filtering does not lose
        // the originals.
        exampleListFull = new ArrayList<>(Pojo_SubDeptLevels);

        this.typeface = ResourcesCompat.getFont(context, R.font.poppins);
    }

    Typeface typeface;

    public interface OnItemClickListener {
        void onItemClick(View view, Pojo_SubDeptLevel obj, int pos);
    }


    /**
     * Stays null until setOnItemClickListener is called, and the click handler skips its callback
     * while it is null.
     */
    private OnItemClickListener mOnItemClickListener;
    private List<Pojo_SubDeptLevel> Pojo_SubDeptLevels = new ArrayList<>();
    private Context ctx;

    private ArrayList<Pojo_SubDeptLevel> exampleListFull;


    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public TextView list_txtview_deptlevelname;
        public TextView list_txtview_deptlevelinitialname;
        public View lyt_parent;

        public OriginalViewHolder(View v) {
            super(v);
            list_txtview_deptlevelname = v.findViewById(R.id.list_txtview_deptlevelname);
            list_txtview_deptlevelinitialname = v.findViewById(R.id.list_txtview_deptlevelinitialname);
            lyt_parent = v.findViewById(R.id.lyt_parent);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_deptlevel, parent, false);
        RecyclerView.ViewHolder vh = new OriginalViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OriginalViewHolder) {
            final OriginalViewHolder view = (OriginalViewHolder) holder;
            final Pojo_SubDeptLevel Pojo_SubDeptLevel = Pojo_SubDeptLevels.get(position);

            view.list_txtview_deptlevelname.setText(Pojo_SubDeptLevel.getSubDeptLevel());

            //Apply Fonts
            view.list_txtview_deptlevelname.setTypeface(typeface);

            //Logic For Vertical Inicial
            char Name_First_Letter = Pojo_SubDeptLevel.getSubDeptLevel().charAt(0);
            // The badge comes from charAt(0), so each name must be non-empty, because charAt(0)
            // throws on an empty string.
            String Name_Initial = String.valueOf(Name_First_Letter);
            view.list_txtview_deptlevelinitialname.setText(Name_Initial);

            view.lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(view, Pojo_SubDeptLevels.get(position), position);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return Pojo_SubDeptLevels.size();
    }

    /**
     * Calling filter() runs performFiltering off the main thread to build a new list.
     * publishResults then runs on the main thread, so the displayed list is changed only there.
     */
    public Filter exampleFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<Pojo_SubDeptLevel> filteredList = new ArrayList<>();
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(exampleListFull);
            } else {
                // Trimming happens after the empty check, so a constraint of only spaces becomes
                // an empty pattern that every name contains, and all items are returned. Matching
                // ignores case: "LEV" and "lev" both match a name containing "Level".
                String filterPattern = constraint.toString().toLowerCase().trim();
                for (Pojo_SubDeptLevel item : exampleListFull) {
                    if (item.getSubDeptLevel().toLowerCase().contains(filterPattern)) {
                        filteredList.add(item);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Clears and refills the same list object the caller passed in, so the caller's list
            // ends up holding only the matches. exampleListFull keeps the originals for the next
            // search.
            Pojo_SubDeptLevels.clear();
            Pojo_SubDeptLevels.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };

    /**
     * Every caller gets the same Filter instance.
     */
    public Filter getFilter() {
        return exampleFilter;
    }
}
