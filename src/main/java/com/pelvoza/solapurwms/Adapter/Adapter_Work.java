/*
 * Lists works by getYojnaName with their getYojnaPrakarText, and filters them by the getYojnaName
 * text. The constructor keeps the caller's list as the shown list and copies it into
 * exampleListFull; every search scans that copy and puts its matches back into the shown list.
 * Each row uses the list_item_work layout, shows the first character of getYojnaName as an
 * initial, and hands clicks to an optional listener with the item and its position.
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

import com.pelvoza.solapurwms.Pojo.Pojo_Work;
import com.pelvoza.solapurwms.R;

import java.util.ArrayList;
import java.util.List;

public class Adapter_Work extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Adapter_Work(Context context, List<Pojo_Work> Pojo_Works) {

        // Held by reference, so a published search clears and refills the caller's own list.
        this.Pojo_Works = Pojo_Works;
        ctx = context;
        // The snapshot taken here is the only source searches read, so a search narrowed to no
        // matches can still be undone.
        exampleListFull = new ArrayList<>(Pojo_Works);

        // One font lookup serves the name and the type text of every row.
        this.typeface = ResourcesCompat.getFont(context, R.font.poppins);
    }

    Typeface typeface;

    public interface OnItemClickListener {
        void onItemClick(View view, Pojo_Work obj, int pos);
    }


    private Adapter_Work.OnItemClickListener mOnItemClickListener;
    /**
     * This initializer is always replaced, because the constructor body runs after field
     * initializers.
     */
    private List<Pojo_Work> Pojo_Works = new ArrayList<>();
    private Context ctx;

    private ArrayList<Pojo_Work> exampleListFull;


    public void setOnItemClickListener(final Adapter_Work.OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public TextView list_txtview_yojnaname;
        public TextView list_txtview_workinitialname;
        public TextView list_txtview_yojnaprakar;
        public View lyt_parent;

        public OriginalViewHolder(View v) {
            super(v);
            list_txtview_yojnaname = v.findViewById(R.id.list_txtview_yojnaname);
            list_txtview_workinitialname = v.findViewById(R.id.list_txtview_workinitialname);
            list_txtview_yojnaprakar = v.findViewById(R.id.list_txtview_yojnaprakar);
            lyt_parent = v.findViewById(R.id.lyt_parent);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Row views come from list_item_work, whose ids differ from the tahsil-style rows of the
        // other adapters.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_work, parent, false);
        RecyclerView.ViewHolder vh = new Adapter_Work.OriginalViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof Adapter_Work.OriginalViewHolder) {
            final Adapter_Work.OriginalViewHolder view = (Adapter_Work.OriginalViewHolder) holder;
            final Pojo_Work Pojo_Work = Pojo_Works.get(position);

            // getYojnaName supplies the title, the initial and the search key, so it must be
            // non-empty: charAt(0) on "" throws.
            view.list_txtview_yojnaname.setText(Pojo_Work.getYojnaName());
            // getYojnaPrakarText is passed to setText directly and shown as is; it plays no part
            // in the search.
            view.list_txtview_yojnaprakar.setText(Pojo_Work.getYojnaPrakarText());

            //Apply Fonts
            view.list_txtview_yojnaname.setTypeface(typeface);
            view.list_txtview_yojnaprakar.setTypeface(typeface);

            //Logic For Vertical Inicial
            char Name_First_Letter = Pojo_Work.getYojnaName().charAt(0);
            String Name_Initial = String.valueOf(Name_First_Letter);
            // For example, "सिमेंट काँक्रीट रस्ता" gives "स"; a leading space trims to an empty
            // initial.
            view.list_txtview_workinitialname.setText(Name_Initial.trim());

            view.lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        // The item is read from the shown list by the position captured at bind;
                        // if no listener is set, the tap is ignored.
                        mOnItemClickListener.onItemClick(view, Pojo_Works.get(position), position);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return Pojo_Works.size();
    }

    public Filter exampleFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<Pojo_Work> filteredList = new ArrayList<>();
            // With nothing typed, the result is the entire master list.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(exampleListFull);
            } else {
                // The search matches the lowercased, trimmed query against the lowercased work
                // name: " Rasta" finds "rasta" anywhere in it.
                String filterPattern = constraint.toString().toLowerCase().trim();
                for (Pojo_Work item : exampleListFull) {
                    if (item.getYojnaName().toLowerCase().contains(filterPattern)) {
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
            // In-place replacement on the UI thread, followed by a full redraw, since the adapter
            // tracks no per-item changes.
            Pojo_Works.clear();
            Pojo_Works.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };

    public Filter getFilter() {
        return exampleFilter;
    }
}
