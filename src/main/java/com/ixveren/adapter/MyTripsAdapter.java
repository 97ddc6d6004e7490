/*
 * Fills list rows with the details of MyTrips bookings: route, driver phone, booking time, fare,
 * driver name, vehicle name and registration, and requested seater. The row layout id comes in
 * through the constructor and is inflated in getView, so that layout must contain every view id
 * looked up there. The list given to the constructor is shared with ArrayAdapter for the row
 * count, and getView reads the values from it directly.
 */
package com.ixveren.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixveren.R;
import com.ixveren.model.MyTrips;

import java.util.List;

public class MyTripsAdapter  extends ArrayAdapter<MyTrips> {

    private int layout;
    private List<MyTrips> objects;
    public MyTripsAdapter(@NonNull Context context, int resource, @NonNull List<MyTrips> objects) {
        super(context, resource, objects);
        this.layout=resource;
        this.objects=objects;
    }

    public class ViewHolder {

        TextView from;
        TextView to;
        TextView pno;
        TextView time;
        TextView fare;
        TextView driver;
        TextView vehicle, vehicle_no, seater_type;
    }
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder mainViewholder;
        // A new row is inflated only when no recycled one is passed in. Its nine TextViews are
        // found once and kept in the holder tag, so a recycled row reuses them without further
        // lookups.
        if (convertView == null) {

            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(layout, parent, false);
            mainViewholder = new ViewHolder();


            mainViewholder.from =  convertView.findViewById(R.id.from);
            mainViewholder.to =  convertView.findViewById(R.id.to);
            mainViewholder.time =  convertView.findViewById(R.id.time);
            mainViewholder.pno =  convertView.findViewById(R.id.pno);
            mainViewholder.fare =  convertView.findViewById(R.id.fare);
            mainViewholder.driver =  convertView.findViewById(R.id.name);
            mainViewholder.vehicle =  convertView.findViewById(R.id.vehicle_name);
            mainViewholder.vehicle_no =  convertView.findViewById(R.id.vehicle_no);
            mainViewholder.seater_type =  convertView.findViewById(R.id.seater_type);


            convertView.setTag(mainViewholder);

        } else {
            mainViewholder = (ViewHolder) convertView.getTag();

        }

        mainViewholder.from.setText(objects.get(position).getWhere_from());
        mainViewholder.to.setText(objects.get(position).getWhere_to());
        mainViewholder.pno.setText(objects.get(position).getDriver_phone());
        mainViewholder.time.setText(objects.get(position).getBooking_time());
        // The fare is a String with "Rs " in front, so a fare of 250 shows as Rs 250 and a null
        // fare shows as Rs null.
        mainViewholder.fare.setText("Rs "+objects.get(position).getFare());
        mainViewholder.driver.setText(objects.get(position).getDriver_name());
        mainViewholder.vehicle.setText(objects.get(position).getDriver_vehicle_name());
        mainViewholder.vehicle_no.setText(objects.get(position).getDriver_vehicle_rno());
        mainViewholder.seater_type.setText(objects.get(position).getRequested_seater());

        return convertView;
    }
}
