package com.lanroza.habibahsweets.ui.adapters;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.SocialMedium;
import com.lanroza.habibahsweets.utility.Utility;

import java.util.List;

public class SocialMediaAdapter extends RecyclerView.Adapter<SocialMediaAdapter.PromotionsViewHolder> {


    Context context;
    Activity activity;
    List<SocialMedium> socialMedia;

    public SocialMediaAdapter(Activity activity, List<SocialMedium> socialMedia) {
        this.socialMedia = socialMedia;
        this.activity = activity;


    }

    @NonNull
    @Override
    public PromotionsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_social_media, parent, false);

        return new PromotionsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull PromotionsViewHolder holder, int position) {
        Utility.setImage(holder.ivSocial, activity, socialMedia.get(position).getImage());
        // The listener captures the position from bind time and reads the list again only when
        // tapped.
        holder.ivSocial.setOnClickListener(v -> {
            // Plain substring match, so a URL that contains both "instagram" and "twitter" takes
            // the Instagram branch.
            if (socialMedia.get(position).getUrl().contains("instagram")) {
                // When the app is missing, only a toast is shown and there is no browser fallback.
                if (appInstalledOrNot("com.instagram.android")) {
                    Uri uri = Uri.parse((socialMedia.get(position).getUrl()));
                    Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
                    likeIng.setPackage("com.instagram.android");
                    try {
                        activity.startActivity(likeIng);
                    } catch (ActivityNotFoundException e) {
                        // If the installed app cannot handle the link, the fallback opens the
                        // Instagram home page, not the item's own URL.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com/")));
                    }
                } else {
                    Toast.makeText(activity, "Please install app", Toast.LENGTH_SHORT).show();
                }
            } else if (socialMedia.get(position).getUrl().contains("facebook")) {
                // Facebook handling is left wholly to Utility.shareOnFacebook.
                Utility.shareOnFacebook(activity, socialMedia.get(position).getUrl());
            } else if (socialMedia.get(position).getUrl().contains("twitter")) {
                if (appInstalledOrNot("com.twitter.android")) {
                    Uri uri = Uri.parse((socialMedia.get(position).getUrl()));
                    Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
                    likeIng.setPackage("com.twitter.android");
                    try {
                        activity.startActivity(likeIng);
                    } catch (ActivityNotFoundException e) {
                        // The fallback opens the same URL without a package, so any app that
                        // handles it may respond.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(socialMedia.get(position).getUrl())));
                    }
                } else {
                    Toast.makeText(activity, "Please install app", Toast.LENGTH_SHORT).show();
                }
            } else if (socialMedia.get(position).getUrl().contains("wa.me")) {
                try {
                    // Throws NameNotFoundException when WhatsApp is absent, which skips the intent
                    // below, so the only result is a logged stack trace.
                    activity.getPackageManager().getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);

                    // No package is set, so the system may route the link to any app that handles
                    // it.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(socialMedia.get(position).getUrl()));
                    activity.startActivity(intent);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (socialMedia.get(position).getUrl().contains("youtube")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(socialMedia.get(position).getUrl()));
                // Tries the YouTube app first; the catch opens the same URL without a package.
                intent.setPackage("com.google.android.youtube");
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(socialMedia.get(position).getUrl())));
                }
            } else {
                Intent webIntent = new Intent(Intent.ACTION_VIEW);
                // Going through openWebPage makes sure a bare host still gets a scheme a browser
                // can resolve.
                webIntent.setData((openWebPage(socialMedia.get(position).getUrl())));
                activity.startActivity(webIntent);
            }
        });
    }

    public Uri openWebPage(String url) {
        Uri webpage = Uri.parse(url);
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            webpage = Uri.parse("http://" + url);
        }
        return webpage;
    }

    public String getFacebookPageURL(Context context, String url) {
        PackageManager packageManager = context.getPackageManager();
        String[] part = url.split("/");
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) { //newer versions of fb app
                return "fb://facewebmodal/f?href=" + url;
            } else { //older versions of fb app
                return "fb://page/" + part[part.length - 1];
            }
        } catch (PackageManager.NameNotFoundException e) {
            return url; //normal web url
        }
    }

    /**
     * The argument is used as a package name; the method returns true only when getPackageInfo
     * finds that package and does not throw.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = activity.getPackageManager();
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows nothing instead of crashing.
        if (socialMedia == null) return 0;
        else
            return socialMedia.size();
    }

    public class PromotionsViewHolder extends RecyclerView.ViewHolder {
        ImageView ivSocial;

        public PromotionsViewHolder(@NonNull View itemView) {
            super(itemView);
            // The lookup is done once per holder and reused on every bind.
            ivSocial = itemView.findViewById(R.id.ivSocial);
        }

    }
}
