/*
 * Shows a list of notifications in a RecyclerView, styling unread entries differently from read
 * ones and opening a detail fragment when a row is tapped. The constructor stores the activity in
 * a static field that both the click handler and the view holder's language check read, so an
 * adapter must be constructed before any holder is created. A tap marks the model item as read and
 * replaces the current fragment with InboxNotificationDetailsFragment. That replacement is gated
 * by the static count_notification, which every adapter instance shares.
 */
package com.lanroza.habibahsweets.ui.adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.Notifications;
import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.ui.fragments.notification.InboxNotificationDetailsFragment;
import com.lanroza.habibahsweets.utility.Constants;
import com.lanroza.habibahsweets.utility.FragmentHelper;
import com.lanroza.habibahsweets.utility.PrefManager;
import com.lanroza.habibahsweets.utility.TextViewCustom;

import java.util.List;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.PromotionsViewHolder> {
    private List<Notifications> mNotificationss;
    /**
     * Static so that the static nested view holder can read the app language from it; each new
     * adapter overwrites it for all instances.
     */
    public static AppCompatActivity activity;
    /**
     * Counts detail screens opened through this adapter; a tap opens the detail fragment only
     * while it is 0, and nothing in this class sets it back.
     */
    public static int count_notification = 0;

    public NotificationsAdapter(AppCompatActivity activity, List<Notifications> mNotificationss) {
        this.mNotificationss = mNotificationss;
        NotificationsAdapter.activity = activity;
    }

    @Override
    public PromotionsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutIn = LayoutInflater.from(parent.getContext());
        View view = layoutIn.inflate(R.layout.item_list_notification, parent, false);
        return new PromotionsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PromotionsViewHolder holder, final int position) {

        // Every lookup uses the holder's current adapter position rather than the bound position
        // argument.
        holder.message.setText(mNotificationss.get(holder.getAdapterPosition()).getMessage());
        Log.d("statusnewwww", "statusnewwww" + mNotificationss.get(holder.getAdapterPosition()).getId());
        holder.date.setText(mNotificationss.get(holder.getAdapterPosition()).getCreated_on());
        // Status "0" means unread and applies setTypeface(1) with the unread border; any other
        // status gets setTypeface(0) with the normal border, which also resets recycled holders.
        if(mNotificationss.get(holder.getAdapterPosition()).getStatus().equals("0")){
            holder.message.setTypeface(1);
            holder.date.setTypeface(1);
            holder.allView.setBackgroundResource(R.drawable.notification_border_unread);
        }else{
            holder.message.setTypeface(0);
            holder.date.setTypeface(0);
            holder.allView.setBackgroundResource(R.drawable.notification_border);
        }
        holder.allView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Marks the item read in the list at once; the background only switches to the
                // read border when the row is bound again.
                holder.message.setTypeface(0);
                holder.date.setTypeface(0);
                mNotificationss.get(holder.getAdapterPosition()).setStatus("1");
                InboxNotificationDetailsFragment inboxNotificationDetailsFragment = new InboxNotificationDetailsFragment(mNotificationss.get(holder.getAdapterPosition()), activity);

                // Skips opening when the detail fragment is already on top, so repeated taps do
                // not stack detail screens.
                if (!((MainActivity) activity).getCurrentTopFragment().equalsIgnoreCase("inbox_notification_detail_fragment")) {
                    if (count_notification == 0) {
                        new FragmentHelper().fragmentReplacer(activity, inboxNotificationDetailsFragment, "inbox_notification_detail_fragment");
                        count_notification += 1;
                    }
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return mNotificationss.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }


    static class PromotionsViewHolder extends RecyclerView.ViewHolder {

        TextViewCustom message;
        TextViewCustom date;
        ImageView imageView5;
        View allView;

        private PromotionsViewHolder(final View allView) {
            super(allView);
            message = allView.findViewById(R.id.notification_cover_name);
            date = allView.findViewById(R.id.notification_cover_date);
            imageView5 = allView.findViewById(R.id.imageView5);
            this.allView = allView;
            // Reads the static activity set by the adapter constructor; a language value
            // containing Constants.AR gets notification_arrow, and any other value gets
            // notification_arrow_left.
            String lang = new PrefManager().getAppLanguage(activity);

            if (lang.contains(Constants.AR)) {
                imageView5.setImageResource(R.mipmap.notification_arrow);
            } else {
                imageView5.setImageResource(R.mipmap.notification_arrow_left);
            }


        }
    }
}
