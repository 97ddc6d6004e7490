/*
 * Shows the fare table's places in a dialog list and hands the tapped row's position and Place to
 * the listener given at construction. The places come from the Fare passed in, and the list is
 * filled only when that fare holds at least one place; otherwise it stays empty.
 */
package com.ixveren;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixveren.adapter.ToListAdapter;
import com.ixveren.model.Fare;
import com.ixveren.model.Place;

public class ToDialog extends Dialog {
    public onItemClickListener onItemClickListener;
    private ListView toPlacesList;
    private Fare fare;

    public interface onItemClickListener {
        void onToItemClicked(int to_place_index, Place place);
    }

    public ToDialog(@NonNull Context context, onItemClickListener onItemClickListener, Fare fare) {
        super(context);
        this.onItemClickListener = onItemClickListener;
        this.fare = fare;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_to_dialog);

        toPlacesList = findViewById(R.id.to_places_list);

        // Guards against a fare that is null or has no places.
        if (fare != null && fare.getPlace() != null && fare.getPlace().size() > 0) {
            ToListAdapter toListAdapter = new ToListAdapter(fare.getPlace(), getContext());
            toPlacesList.setAdapter(toListAdapter);
        }

        toPlacesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's Place comes from the list's adapter, so the position and the place
                // refer to the same entry.
                Place to_place = (Place) toPlacesList.getItemAtPosition(position);
                onItemClickListener.onToItemClicked(position, to_place);
            }
        });
    }
}
