/*
 * Shows a dialog listing the places from a Fare and reports the tapped place and its position to a
 * listener.
 */
package com.ixveren;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixveren.adapter.FromListAdapter;
import com.ixveren.model.Fare;
import com.ixveren.model.Place;

public class FromDialog extends Dialog {
    public onItemClickListener onItemClickListener;
    private ListView fromPlacesList;
    private Fare fare;

    /**
     * The index is the position in fare.getPlace(), which MainActivity reuses to look up distance
     * and charges; the dialog does not dismiss itself.
     */
    public interface onItemClickListener {
        void onFromItemClicked(int from_Place_index, Place place);
    }

    public FromDialog(@NonNull Context context, onItemClickListener onItemClickListener, Fare fare) {
        super(context);
        this.onItemClickListener = onItemClickListener;
        this.fare = fare;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_from_dialog);

        fromPlacesList = findViewById(R.id.from_places_list);


        // With no fare yet or an empty place list, no adapter is set and the list stays blank, so
        // nothing can be picked.
        if (fare != null && fare.getPlace() != null && fare.getPlace().size() > 0) {

            FromListAdapter fromListAdapter = new FromListAdapter(fare.getPlace(), getContext());
            fromPlacesList.setAdapter(fromListAdapter);

        }


        fromPlacesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's item is cast to Place, so the adapter must return Place objects
                // from getItem.
                Place from_place = (Place) fromPlacesList.getItemAtPosition(position);
                onItemClickListener.onFromItemClicked(position, from_place);
            }
        });
    }
}
