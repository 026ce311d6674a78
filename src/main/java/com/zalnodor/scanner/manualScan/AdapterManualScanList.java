/*
 * Binds the barcode types fetched by ActivityManualScanList to RecyclerView rows. Each row shows
 * one type's name and, when tapped, opens ActivityManualScanDetails with that name as the
 * BARCODE_TYPE extra. The list is held by reference and not copied, so its size and contents
 * decide what is shown.
 */
package com.zalnodor.scanner.manualScan;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnodor.scanner.R;
import com.zalnodor.scanner.setters.SetterBarcodeTypes;

import java.util.List;

public class AdapterManualScanList extends RecyclerView.Adapter<AdapterManualScanList.CustomViewHolder> {

    private Context mContext;
    private List<SetterBarcodeTypes> mResponseList;

    public AdapterManualScanList(Context context, List<SetterBarcodeTypes> mResponseList) {
        this.mContext = context;
        this.mResponseList = mResponseList;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.manual_scan_row_item,
                null);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, final int position) {
        // The type is read from the list on every bind, so a recycled holder always shows the item
        // now at this position.
        holder.textView.setText(mResponseList.get(position).getBarcodeType());

        // Each bind sets a new listener, replacing the holder's old one; it looks up the item by
        // the position passed to this bind.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ActivityManualScanDetails.class);
                intent.putExtra("BARCODE_TYPE", mResponseList.get(position).getBarcodeType());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A list with zero items leaves the RecyclerView blank.
        return mResponseList.size();
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {

        protected TextView textView;

        public CustomViewHolder(View view) {
            super(view);
            this.textView = view.findViewById(R.id.title);
        }
    }
}
