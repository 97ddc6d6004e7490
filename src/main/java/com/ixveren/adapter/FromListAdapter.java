/*
 * Shows a list of Place objects as rows, one line of text per place taken from getPlace(). The
 * same list goes to ArrayAdapter, which supplies the row count, and is also kept in dataSet, from
 * which getView reads each row's text.
 */
package com.ixveren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixveren.R;
import com.ixveren.model.Place;

import java.util.ArrayList;

public class FromListAdapter extends ArrayAdapter<Place> implements View.OnClickListener {
    Context mContext;
    private ArrayList<Place> dataSet;

    // View lookup cache
    private static class ViewHolder {
        TextView fromPlaceName;
    }

    public FromListAdapter(ArrayList<Place> data, Context context) {
        super(context, R.layout.layout_from_place_item, data);
        this.dataSet = data;
        this.mContext=context;

    }

    @Override
    public void onClick(View v) {
    }

    private int lastPosition = -1;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Place dataModel = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        ViewHolder viewHolder; // view lookup cache stored in tag

        final View result;

        // With no recycled row, a new one is inflated and its TextView is cached in a holder set
        // as the row's tag. A recycled row gets the holder back from its tag instead of searching
        // the layout again.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.layout_from_place_item, parent, false);
            viewHolder.fromPlaceName = convertView.findViewById(R.id.text_from_place);
            result=convertView;

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            result=convertView;
        }

        // The position tag is rewritten on every bind because a recycled row can be shown at any
        // index.
        viewHolder.fromPlaceName.setTag(position);
        viewHolder.fromPlaceName.setText(dataSet.get(position).getPlace());

        return result;
    }
}
