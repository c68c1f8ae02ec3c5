/*
 * Lists entries by getVillageName, each with its total work count, and filters them by name. The
 * constructor shows the caller's list as is and copies it into exampleListFull; the Filter always
 * searches that copy and writes its matches back into the shown list. Rows reuse the
 * list_item_tahsil layout, show the name's first character as an initial, and hand clicks to an
 * optional listener.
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

import com.pelvoza.solapurwms.Pojo.Pojo_Village;
import com.pelvoza.solapurwms.R;

import java.util.ArrayList;
import java.util.List;

public class Adapter_Village extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Adapter_Village(Context context, List<Pojo_Village> Pojo_Villages) {

        // The caller's list becomes the shown list itself, so publishing a search also empties and
        // refills the caller's list.
        this.Pojo_Villages = Pojo_Villages;
        ctx = context;
        // The master copy is taken once; searches always start from it, never from the current
        // narrowed list.
        exampleListFull = new ArrayList<>(Pojo_Villages);

        // The typeface is loaded once per adapter and applied to the name and the count on each
        // bind.
        this.typeface = ResourcesCompat.getFont(context, R.font.poppins);
    }

    Typeface typeface;

    public interface OnItemClickListener {
        void onItemClick(View view, Pojo_Village obj, int pos);
    }


    private Adapter_Village.OnItemClickListener mOnItemClickListener;
    /**
     * The constructor overwrites this initializer, because field initializers run first.
     */
    private List<Pojo_Village> Pojo_Villages = new ArrayList<>();
    private Context ctx;

    private ArrayList<Pojo_Village> exampleListFull;


    public void setOnItemClickListener(final Adapter_Village.OnItemClickListener mItemClickListener) {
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
        // The layout's ids are the tahsil ones that the holder looks up, so this adapter shares
        // its row layout with the vasti and gmpt lists.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_tahsil, parent, false);
        RecyclerView.ViewHolder vh = new Adapter_Village.OriginalViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof Adapter_Village.OriginalViewHolder) {
            final Adapter_Village.OriginalViewHolder view = (Adapter_Village.OriginalViewHolder) holder;
            final Pojo_Village Pojo_Village = Pojo_Villages.get(position);

            // Name text and initial both come from getVillageName, so it must be non-null and hold
            // at least one character, because charAt(0) throws on "".
            view.list_txtview_tahsilname.setText(Pojo_Village.getVillageName());
            // The count is turned into text first; an int handed to setText would be looked up as
            // a resource id.
            view.list_txtview_workcount.setText(String.valueOf(Pojo_Village.getTotalWorkCount()));

            //Apply Fonts
            view.list_txtview_tahsilname.setTypeface(typeface);
            view.list_txtview_workcount.setTypeface(typeface);

            //Logic For Vertical Inicial
            char Name_First_Letter = Pojo_Village.getVillageName().charAt(0);
            String Name_Initial = String.valueOf(Name_First_Letter);
            // For example, "कोंडी तांडा" gives the initial "क", while a name starting with a blank
            // gives an empty initial.
            view.list_txtview_tahsilinitialname.setText(Name_Initial.trim());

            view.lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        // The listener is checked per click, so rows bound before
                        // setOnItemClickListener still report taps once it is set.
                        mOnItemClickListener.onItemClick(view, Pojo_Villages.get(position), position);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return Pojo_Villages.size();
    }

    public Filter exampleFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<Pojo_Village> filteredList = new ArrayList<>();
            // A null or empty query copies the whole master list back into the result.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(exampleListFull);
            } else {
                // The query is trimmed only at its ends, so "kondi tanda" must still match the
                // inner space exactly; the comparison ignores letter case.
                String filterPattern = constraint.toString().toLowerCase().trim();
                for (Pojo_Village item : exampleListFull) {
                    if (item.getVillageName().toLowerCase().contains(filterPattern)) {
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
            // Runs on the UI thread once performFiltering returns; the list is changed in place
            // and every row is rebound.
            Pojo_Villages.clear();
            Pojo_Villages.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };

    public Filter getFilter() {
        return exampleFilter;
    }
}
