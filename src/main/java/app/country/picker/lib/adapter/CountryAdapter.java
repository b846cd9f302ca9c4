/*
 * Shows country entries in RecyclerView rows inflated from a layout the caller gives. Row clicks
 * and long clicks go to one listener, with the entry and its position. The list is kept by
 * reference and replaced whole through setDatas, which redraws every row.
 */
package app.country.picker.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenveto.R;

import java.util.ArrayList;
import java.util.List;

import app.country.picker.lib.listener.OnItemClickListener;
import app.country.picker.lib.model.CountryEntry;

/**
 * Rows of the country picker: the country name and its dialling code.
 */
public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.Holder> {
    public Context context;
    public int layoutId;
    public List<CountryEntry> datas;
    public OnItemClickListener onItemClickListener;

    public CountryAdapter(Context context, int layoutId, List<CountryEntry> datas) {
        this.context = context;
        this.layoutId = layoutId;
        // datas is never null, because a null list here or in setDatas becomes an empty one. So
        // getItemCount and onBindViewHolder need no null check.
        this.datas = datas == null ? new ArrayList<>() : datas;
    }

    public void setDatas(List<CountryEntry> datas) {
        this.datas = datas == null ? new ArrayList<>() : datas;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        Holder holder = new Holder(view);
        // Listeners are set once per holder and read the position and the listener at click time.
        // So a rebound row reports its current entry, and a listener set later still applies.
        // NO_POSITION, for a row being removed or not yet laid out, is ignored.
        view.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(parent, v, datas.get(position), position);
            }
        });
        view.setOnLongClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            // Without a listener the long click returns false and is not consumed.
            return onItemClickListener != null && position != RecyclerView.NO_POSITION
                    && onItemClickListener.onItemLongClick(parent, v, datas.get(position), position);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        CountryEntry entry = datas.get(position);
        holder.nameView.setText(entry.getName());
        holder.codeView.setText(entry.getCode());
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView codeView;

        public Holder(@NonNull View itemView) {
            super(itemView);
            // The layout given as layoutId must contain both ids; otherwise these fields are null
            // and binding fails.
            nameView = itemView.findViewById(R.id.tv_country_name);
            codeView = itemView.findViewById(R.id.tv_country_code);
        }
    }
}
