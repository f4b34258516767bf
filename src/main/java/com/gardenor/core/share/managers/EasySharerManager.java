/*
 * Lists the apps that can handle a share Intent and, when one is tapped, starts that app with a
 * copy of the intent. The constructor asks the PackageManager once for the matching activities.
 * getAdapter lazily builds one Adapter over that list, using the caller's ViewBuilder or, if none
 * is set, a DefaultViewBuilder chosen by style. The Adapter turns each ResolveInfo into a
 * ShareCandidate for the builder to bind and sends item clicks to mOnClickListItem. That listener
 * notifies the optional share listener and then starts an intent aimed at the chosen activity, so
 * setViewBuilder must be called before the first getAdapter.
 */
package com.gardenor.core.share.managers;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardenor.core.share.R;
import com.gardenor.core.share.models.EasyShareEvent;
import com.gardenor.core.share.models.ShareCandidate;
import com.gardenor.core.share.models.ShareCandidateInfo;
import com.gardenor.core.share.views.EasySharerStyle;

import java.io.Serializable;
import java.util.List;

public class EasySharerManager {
    private final Context mContext;
    private final Intent mIntent;
    private final EasySharerStyle mStyle;

    private final List<ResolveInfo> mDataModel;

    private Adapter<? extends RecyclerView.ViewHolder> mAdapter;
    private ViewBuilder<?> mViewBuilder = null;
    private OnShareListener mShareListener = null;

    /**
     * Drops NO_POSITION, which getBindingAdapterPosition returns when the holder is not bound to
     * this adapter. The share listener is notified before the activity starts.
     */
    private final OnItemClickedListener mOnClickListItem = new OnItemClickedListener() {
        @Override
        public void onItemClick(int position) {
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            ResolveInfo selection = mDataModel.get(position);
            if (mShareListener != null) {
                mShareListener.onShare(new EasyShareEvent(mIntent, ShareCandidateInfo.from(mContext, selection)));
            }
            mContext.startActivity(buildSendIntent(selection, mIntent));
        }
    };

    @SuppressLint("QueryPermissionsNeeded")
    public EasySharerManager(@NonNull Context context,
                             @NonNull Intent intent,
                             @NonNull EasySharerStyle style) {
        this.mContext = context;
        this.mIntent = intent;
        // The candidate list is taken once, here, with no query flags; apps installed later do not
        // appear.
        mDataModel = mContext.getPackageManager().queryIntentActivities(mIntent, 0);
        this.mStyle = style;
    }

    public void setViewBuilder(@NonNull ViewBuilder<?> viewBuilder) {
        this.mViewBuilder = viewBuilder;
    }

    public void setOnShareListener(OnShareListener shareListener) {
        this.mShareListener = shareListener;
    }

    /**
     * The adapter is cached, so a ViewBuilder set after the first call has no effect on it.
     */
    public RecyclerView.Adapter<? extends RecyclerView.ViewHolder> getAdapter() {
        if (mAdapter == null) {
            if (mViewBuilder == null) {
                mAdapter = new Adapter<>(mContext, new DefaultViewBuilder(mStyle), mDataModel, mOnClickListItem);
            } else {
                mAdapter = new Adapter<>(mContext, mViewBuilder, mDataModel, mOnClickListItem);
            }
        }
        return mAdapter;
    }

    /**
     * Makes an explicit intent: the chosen activity's package name and class name form the
     * ComponentName, and the package is also set, so only that app receives the action and extras
     * of the intent.
     */
    private Intent buildSendIntent(ResolveInfo resolveInfo, Intent intent) {
        ActivityInfo activityInfo = resolveInfo.activityInfo;
        String kls = activityInfo.packageName;
        String cls = activityInfo.name;

        Intent newIntent = new Intent(intent); //copy of the original intent, keeping its extras
        ComponentName componentName = new ComponentName(kls, cls);
        newIntent.setComponent(componentName);
        newIntent.setPackage(kls);
        return newIntent;
    }


    /**
     * Both default layouts must contain views with the ids easy_img and easy_txt for these lookups
     * to find them.
     */
    private static class DefaultVH extends RecyclerView.ViewHolder {
        ImageView image;
        TextView text;

        public DefaultVH(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.easy_img);
            text = itemView.findViewById(R.id.easy_txt);
        }
    }

    public interface OnItemClickedListener extends Serializable {
        void onItemClick(int position);
    }

    static public class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        private final Context mContext;
        private final List<ResolveInfo> mDataModel;
        private final ViewBuilder<VH> mViewBuilder;

        private final OnItemClickedListener mOnItemClickedListener;

        public Adapter(Context context,
                       ViewBuilder<VH> viewBuilder,
                       List<ResolveInfo> list,
                       OnItemClickedListener onItemClickedListener) {
            mContext = context;
            mDataModel = list;
            mViewBuilder = viewBuilder;
            this.mOnItemClickedListener = onItemClickedListener;
        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return mViewBuilder.onCreateViewHolder(parent, viewType);
        }

        /**
         * Each bind loads the app icon through the PackageManager and wraps it with the app's info
         * into a ShareCandidate for the builder.
         */
        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            PackageManager packageManager = mContext.getPackageManager();

            ResolveInfo info = mDataModel.get(position);
            ShareCandidate data = new ShareCandidate(info.loadIcon(packageManager), ShareCandidateInfo.from(mContext, info));

            mViewBuilder.onBindViewHolder(holder, position, data);

            // The position is read when the click happens, not when the holder is bound, so the
            // listener gets the holder's current place in this adapter.
            holder.itemView.setOnClickListener(view -> mOnItemClickedListener.onItemClick(holder.getBindingAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero items.
            return mDataModel == null ? 0 : mDataModel.size();
        }
    }


    public abstract static class ViewBuilder<VH extends RecyclerView.ViewHolder> implements Serializable {
        @NonNull
        public abstract VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(@NonNull VH holder, int position, ShareCandidate data);
    }

    public static class DefaultViewBuilder extends ViewBuilder<DefaultVH> {
        private final EasySharerStyle mStyle;

        public DefaultViewBuilder(@NonNull EasySharerStyle style) {
            mStyle = style;
        }

        @NonNull
        @Override
        public DefaultVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // BOTTOM_SHEET selects the bottom-sheet item layout; every other style uses the plain
            // list item layout.
            int layoutID = mStyle == EasySharerStyle.BOTTOM_SHEET
                    ? R.layout.easy_sharer_list_bottom_item
                    : R.layout.easy_sharer_list_item;

            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutID, parent, false);
            return new DefaultVH(view);
        }

        @Override
        public void onBindViewHolder(@NonNull DefaultVH holder, int position, ShareCandidate data) {
            holder.image.setImageDrawable(data.getIcon());
            holder.text.setText(data.getInfos().getLabel());
        }
    }

    public interface OnShareListener {
        void onShare(EasyShareEvent easyEvent);
    }
}
