/*
 * Lists tahsil names in a RecyclerView, each row showing the name, its total work count and a
 * one-character badge taken from the name. The caller's list is kept as the displayed list and
 * copied once into a full snapshot. The Filter matches typed text against names in that snapshot,
 * replaces the displayed list's contents with the matches and refreshes the view. Row clicks go to
 * the listener set through setOnItemClickListener, along with the record and its position.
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

import com.pelvoza.solapurwms.Pojo.Pojo_Tahsil;
import com.pelvoza.solapurwms.R;

import java.util.ArrayList;
import java.util.List;

public class Adapter_Tahsil extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Adapter_Tahsil(Context context, List<Pojo_Tahsil> Pojo_Tahsils) {

        this.Pojo_Tahsils = Pojo_Tahsils;
        ctx = context;
        // This snapshot is taken only once, at construction. Later additions to the caller's list
        // are never searched, and clearing the displayed list during filtering leaves the
        // originals here.
        exampleListFull = new ArrayList<>(Pojo_Tahsils);

        this.typeface = ResourcesCompat.getFont(context, R.font.poppins);
    }

    Typeface typeface;

    public interface OnItemClickListener {
        void onItemClick(View view, Pojo_Tahsil obj, int pos);
    }


    /**
     * Stays null until setOnItemClickListener is called, and the click handler skips its callback
     * while it is null.
     */
    private Adapter_Tahsil.OnItemClickListener mOnItemClickListener;
    private List<Pojo_Tahsil> Pojo_Tahsils = new ArrayList<>();
    private Context ctx;

    private ArrayList<Pojo_Tahsil> exampleListFull;


    public void setOnItemClickListener(final Adapter_Tahsil.OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public TextView list_txtview_tahsilname;
        public TextView list_txtview_tahsilinitialname;
        public TextView list_txtview_workcount;
        public View lyt_parent;

        public OriginalViewHolder(View v) {
            super(v);
            list_txtview_tahsilname = v.findViewById(R.id.list_txtview_tahsilname);
            list_txtview_tahsilinitialname = v.findViewById(R.id.list_txtview_tahsilinitialname);
            list_txtview_workcount = v.findViewById(R.id.list_txtview_workcount);
            lyt_parent = v.findViewById(R.id.lyt_parent);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_tahsil, parent, false);
        RecyclerView.ViewHolder vh = new Adapter_Tahsil.OriginalViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof Adapter_Tahsil.OriginalViewHolder) {
            final Adapter_Tahsil.OriginalViewHolder view = (Adapter_Tahsil.OriginalViewHolder) holder;
            final Pojo_Tahsil Pojo_Tahsil = Pojo_Tahsils.get(position);

            view.list_txtview_tahsilname.setText(Pojo_Tahsil.getTahsilName());
            // The count is passed as text because TextView.setText with an int argument would look
            // up a string resource instead.
            view.list_txtview_workcount.setText(String.valueOf(Pojo_Tahsil.getTotalWorkCount()));

            //Apply Fonts
            view.list_txtview_tahsilname.setTypeface(typeface);
            view.list_txtview_workcount.setTypeface(typeface);

            //Logic For Vertical Inicial
            char Name_First_Letter = Pojo_Tahsil.getTahsilName().charAt(0);
            // The first character is trimmed before display, so a name starting with a space gives
            // an empty badge instead of a blank one. Each name must still be non-empty for
            // charAt(0).
            String Name_Initial = String.valueOf(Name_First_Letter);
            view.list_txtview_tahsilinitialname.setText(Name_Initial.trim());

            view.lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(view, Pojo_Tahsils.get(position), position);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return Pojo_Tahsils.size();
    }

    /**
     * Calling filter() runs performFiltering on a worker thread, and publishResults afterwards on
     * the main thread, which is where the displayed list is changed.
     */
    public Filter exampleFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<Pojo_Tahsil> filteredList = new ArrayList<>();
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(exampleListFull);
            } else {
                // The empty check runs before trimming, so a constraint of only spaces turns into
                // an empty pattern that every name contains, and the whole snapshot is returned.
                // For example, " AB " becomes "ab" and matches any name containing "ab" in any
                // case.
                String filterPattern = constraint.toString().toLowerCase().trim();
                for (Pojo_Tahsil item : exampleListFull) {
                    if (item.getTahsilName().toLowerCase().contains(filterPattern)) {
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
            // Rewrites the list object the caller passed in, so the caller's list holds only the
            // current matches while exampleListFull keeps every tahsil.
            Pojo_Tahsils.clear();
            Pojo_Tahsils.addAll((List) results.values);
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
