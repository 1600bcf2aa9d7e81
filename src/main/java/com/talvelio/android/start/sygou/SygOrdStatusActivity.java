/*
 * Shows an order's status history as a timeline list. onCreate reads the ArrayList of
 * SYGDetailList passed under the "statuslist" extra and binds it to ThreadAdapter. Each row shows
 * an entry's mark, time and note; the first row gets the current-status icon and the last row's
 * connector line is hidden.
 */
package com.talvelio.android.start.sygou;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvelio.android.BaseActivity;
import com.talvelio.android.R;
import com.talvelio.android.data.SYGDetailList;

import java.util.ArrayList;

/**
 * 人人送订单状态显示
 */
public class SygOrdStatusActivity extends BaseActivity {

    private ImageView top_back;
    private TextView title_name;
    private LayoutInflater inflater;
    private Resources res;
    /**
     * Status entries from the launching intent; a null list gives an empty screen because getCount
     * returns 0.
     */
    private ArrayList<SYGDetailList> ordata;
    private ThreadAdapter threadAdapter;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.syg_orderstatus);
        inflater = getLayoutInflater();
        res = getResources();
        ordata = (ArrayList<SYGDetailList>) getIntent().getExtras().getSerializable("statuslist");
        top_back = (ImageView) findViewById(R.id.top_back);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("订单状态");
        top_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SygOrdStatusActivity.this.finish();
            }
        });
        listView = (ListView) findViewById(R.id.listView);
        threadAdapter = new ThreadAdapter();
        listView.setAdapter(threadAdapter);
    }

    /**
     * Holds a row's views in the row's tag, so a recycled row skips the findViewById lookups.
     */
    static class ViewHolder {
        private ImageView imgid;
        private TextView ordstate;
        private TextView ordtime;
        private TextView ordstatetag;
        private ImageView linebg;
    }

    public class ThreadAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return ordata == null ? 0 : ordata.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the entry, so callers must index ordata to
            // reach the data.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.sygordetailstateitem,
                        null);
                holder.imgid = (ImageView) convertView.findViewById(R.id.imgid);
                holder.ordstate = (TextView) convertView.findViewById(R.id.ordstate);
                holder.ordtime = (TextView) convertView.findViewById(R.id.ordtime);
                holder.ordstatetag = (TextView) convertView.findViewById(R.id.ordstatetag);
                holder.linebg = (ImageView) convertView.findViewById(R.id.linebg);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A position past the list end leaves the row unchanged.
            if (ordata.size() > position) {
                // The icon and the line visibility are set in every branch because a recycled row
                // keeps whatever its previous position set. With three entries, row 0 gets
                // syg_nowstat, rows 1 and 2 get syg_stat, and only row 2 hides its line.
                if (position == 0) {
                    holder.imgid.setBackgroundDrawable(res.getDrawable(R.drawable.syg_nowstat));
                } else {
                    holder.imgid.setBackgroundDrawable(res.getDrawable(R.drawable.syg_stat));
                }
                if (position == getCount() - 1) {
                    holder.linebg.setVisibility(View.INVISIBLE);
                } else {
                    holder.linebg.setVisibility(View.VISIBLE);
                }
                holder.ordstate.setText(ordata.get(position).getMark());
                holder.ordtime.setText(ordata.get(position).getAdd_time());
                holder.ordstatetag.setText(ordata.get(position).getNote());
            }
            return convertView;
        }
    }

}
