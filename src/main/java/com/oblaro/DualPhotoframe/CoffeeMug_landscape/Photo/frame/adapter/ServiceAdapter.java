/*
 * Lists external services as rows with a logo and a name, and opens a service's URL when its row
 * is tapped. The adapter keeps its own list, which starts empty. setServices replaces the list's
 * contents and calls notifyDataSetChanged, so every row is rebound. A click looks up the item at
 * the row's current position and starts an ACTION_VIEW intent for its URL. If no activity can
 * handle the intent, it shows a toast instead.
 */
package com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.R;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.model.ServiceModel;

import java.util.ArrayList;
import java.util.List;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ServiceViewHolder> {
    private List<ServiceModel> services = new ArrayList<>();
    Context context;

    public ServiceAdapter(Context context, List<ServiceModel> services) {
        this.context = context;
    }

    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.service_item, parent, false);
        ServiceViewHolder holder = new ServiceViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ServiceViewHolder holder, int position) {

        Glide.with(context)
                .load(services.get(position).getLogoUrl())
                .into(holder.logo);

        holder.name.setText(services.get(position).getName());
    }

    public void setServices(List<ServiceModel> services) {
        // Clearing and refilling keeps the same list instance, so the click handlers, which read
        // this field, see the new items.
        this.services.clear();
        this.services.addAll(services);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Gives the list size, which is zero until setServices has supplied items.
        return services.size() > 0 ? services.size() : 0;
    }


    public class ServiceViewHolder extends RecyclerView.ViewHolder {
        private final ImageView logo;
        private final TextView name;

        public ServiceViewHolder(View itemView) {
            super(itemView);

            logo = itemView.findViewById(R.id.iv_app_service_logo);
            name = itemView.findViewById(R.id.tv_app_service_name);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The item is looked up at click time by its current adapter position, so it
                    // reflects the latest setServices contents.
                    String url = services.get(getAdapterPosition()).getUrl();
                    try {
                        itemView.getContext().startActivity(
                                new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(url)));
                    } catch (ActivityNotFoundException anf) {
                        // No installed app can view the url.
                        Toast.makeText(itemView.getContext(), "Unable to open this link", Toast.LENGTH_LONG).show();
                    }

                }
            });
        }
    }


}
