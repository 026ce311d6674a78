/*
 * Binds a list of SetterRecentActivity records to list rows, one inflated
 * layout_item_recent_activities row per record. getView inflates a row only when no recycled view
 * is given, caches its TextViews in a HolderRecent stored as the view's tag, and then fills every
 * field from the record at that position. While filling, it reformats the service date and maps
 * the verification flag to a status word. The list is held by reference, so the row count follows
 * its current size.
 */
package com.zalnodor.scanner.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnodor.scanner.R;
import com.zalnodor.scanner.fonts.Fonts;
import com.zalnodor.scanner.setters.SetterRecentActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AdapterRecentAct extends BaseAdapter {

  private Context context;
  private List<SetterRecentActivity> list;

  public AdapterRecentAct(Context context, List<SetterRecentActivity> list) {
    this.context = context;
    this.list = list;
  }

  @Override
  public int getCount() {
    return list.size();
  }

  @Override
  public Object getItem(int position) {
    return null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    HolderRecent holderRecent;
    // Fonts are applied only when a row is inflated; a recycled view keeps the fonts and the
    // cached holder set up here.
    if (convertView == null) {
      convertView = View.inflate(context, R.layout.layout_item_recent_activities, null);
      holderRecent = new HolderRecent();
      holderRecent.txtProductname = convertView.findViewById(R.id.txtProductName);
      holderRecent.txtAdult = convertView.findViewById(R.id.txtAdult);
      holderRecent.txtChild = convertView.findViewById(R.id.txtChild);
      holderRecent.txtAmount = convertView.findViewById(R.id.txtAmount);
      holderRecent.txtStatus = convertView.findViewById(R.id.txtScanStatus);
      holderRecent.txtTravelDate = convertView.findViewById(R.id.txtTravellDate);
      holderRecent.txtRefranceNo = convertView.findViewById(R.id.txtRefranceNo);
      convertView.setTag(holderRecent);

      Fonts.getInstance().setTextViewFont(holderRecent.txtProductname, 3);
      Fonts.getInstance().setTextViewFont(holderRecent.txtAdult, 2);
      Fonts.getInstance().setTextViewFont(holderRecent.txtChild, 3);
      Fonts.getInstance().setTextViewFont(holderRecent.txtAmount, 2);
      Fonts.getInstance().setTextViewFont(holderRecent.txtStatus, 2);
      Fonts.getInstance().setTextViewFont(holderRecent.txtTravelDate, 2);
      Fonts.getInstance().setTextViewFont(holderRecent.txtRefranceNo, 2);
    } else {
      holderRecent = (HolderRecent) convertView.getTag();
    }

    SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    Date date = null;
    try {
      // A 'T' separator is replaced with a space to fit the input pattern. parse reads from the
      // start and ignores trailing text, so any seconds after HH:mm are dropped. The date is then
      // shown as dd/MM/yyyy.
      date = inputFormat.parse(list.get(position).getServiceDate().replace("T", " "));
      SimpleDateFormat outFormat = new SimpleDateFormat("dd/MM/yyyy");
      holderRecent.txtTravelDate.setText(outFormat.format(date));
      System.out.println(date);
    } catch (ParseException e) {
      e.printStackTrace();
      // Cleared on failure so a recycled row never shows the previous record's date.
      holderRecent.txtTravelDate.setText("");
    }

    // Only a flag of exactly 1 shows Redeem; any other value shows Available.
    if (list.get(position).getIsVerified1() == 1) {

      holderRecent.txtStatus.setText("Redeem");
    } else {

      holderRecent.txtStatus.setText("Available");
    }

    // Every field is set on each call, because a recycled row still holds another record's text.
    holderRecent.txtChild.setText(list.get(position).getNoofAdult() + " " + "(Qty)");
    holderRecent.txtAdult.setText(list.get(position).getOptionName());
    holderRecent.txtAmount.setText(list.get(position).getTotalAmount() + " AED");
    holderRecent.txtRefranceNo.setText(list.get(position).getPNRNo() + "");
    holderRecent.txtProductname.setText(list.get(position).getProductName());

    return convertView;
  }

  public class HolderRecent {

    private TextView txtProductname, txtAdult, txtChild;
    private TextView txtAmount;
    private TextView txtStatus, txtTravelDate, txtRefranceNo;
  }
}
