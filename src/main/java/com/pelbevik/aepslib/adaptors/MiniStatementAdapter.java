/*
 * Feeds a list of mini-statement entries into a RecyclerView, one inflated row per entry. Each
 * bind compares the entry's date with headerDate, the date of the row bound just before it, and
 * either shows the date or hides it and shows the viewRupees view in its place. The icon, the
 * amount colour and the Cr or Dr suffix are picked from the transaction type, and the narration is
 * copied as is.
 */
package com.pelbevik.aepslib.adaptors;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbevik.aepslib.R;
import com.pelbevik.aepslib.model.ministatement.Ministatement;

import java.util.List;

public class MiniStatementAdapter extends RecyclerView.Adapter<MiniStatementAdapter.MyViewHolder> {

    private Context context;

    private List<Ministatement> senderReportItemList;

    /**
     * Date of the most recently bound row, shared by every onBindViewHolder call. It starts empty,
     * so the first row bound always shows its date. Because it follows bind order rather than list
     * position, which rows show a date depends on the order in which RecyclerView binds them.
     */
    private String headerDate = "";



    public MiniStatementAdapter(Context context,List<Ministatement> senderReportItemList) {
        this.context=context;
        this.senderReportItemList=senderReportItemList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.mini_statement_item, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Both views are reset first because holders are recycled. Without this, a holder that
        // last hid its date would keep it hidden for a row that needs it.
        holder.tvDate.setVisibility(View.VISIBLE);
        holder.viewRupees.setVisibility(View.GONE);
        if (headerDate.equals("")) {
            headerDate=senderReportItemList.get(position).getDate();
            holder.tvDate.setText(senderReportItemList.get(position).getDate());

        }
        else if (headerDate.equalsIgnoreCase(senderReportItemList.get(position).getDate()))
        {
            // The date matches the previous bound row, compared ignoring case, so the date is
            // hidden and viewRupees takes its place. For example, two rows with the same date
            // string bound one after the other show the date on the first row only.
            headerDate=senderReportItemList.get(position).getDate();
            holder.tvDate.setVisibility(View.GONE);
            holder.viewRupees.setVisibility(View.VISIBLE);

        }
        else
        {
            // A different date starts a new group. It is shown and becomes the value the next
            // bound row is compared with.
            headerDate=senderReportItemList.get(position).getDate();
            holder.tvDate.setText(senderReportItemList.get(position).getDate());
        }

        // Only "Cr", in any letter case, counts as a credit. Every other type, including "Dr" and
        // blanks, takes the debit branch, and a null type throws here.
        if (senderReportItemList.get(position).getTxnType().equalsIgnoreCase("Cr"))
        {
            holder.ivCoin.setBackgroundResource(R.drawable.ic_coins);
            holder.tvDrAmount.setTextColor(context.getResources().getColor(R.color.libgreen));
            // trim() strips padding from the amount, so " 500.00 " is shown in green as "₹500.00
            // Cr".
            holder.tvDrAmount.setText("₹"+senderReportItemList.get(position).getAmount().trim()+" Cr");
        }
        else
        {
            holder.ivCoin.setBackgroundResource(R.drawable.ic_business);
            holder.tvDrAmount.setTextColor(context.getResources().getColor(R.color.libred));
            holder.tvDrAmount.setText("₹"+senderReportItemList.get(position).getAmount().trim()+" Dr");

        }
        holder.tvNarration.setText(senderReportItemList.get(position).getNarration());



    }

    @Override
    public int getItemCount() {
        return senderReportItemList.size();
    }

    /**
     * Looks up the five child views once per inflated row so that each later bind reuses them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate,tvDrAmount,tvNarration;
        ImageView ivCoin;
        View viewRupees;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tvDate= itemView.findViewById(R.id.tvDate);
            tvDrAmount= itemView.findViewById(R.id.tvDrAmount);
            tvNarration= itemView.findViewById(R.id.tvNarration);
            ivCoin= itemView.findViewById(R.id.ivCoin);
            viewRupees= itemView.findViewById(R.id.viewRupees);

        }
    }

}
