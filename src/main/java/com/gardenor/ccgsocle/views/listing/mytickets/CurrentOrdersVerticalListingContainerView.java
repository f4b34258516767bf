/*
 * Lists the current user's current orders, sorted by OrderDateComparator, as bound CurrentOrderVM
 * cells. Nothing is fetched through request. requestOrders reads the orders from OrderSynchManager
 * and passes them to onPageLoaded, and updateView resets the list before doing so. While the view
 * is attached, an inner listener gets sync results from OrderSynchManager. A success clears the
 * anonymous flag on the matching displayed order, reloads the user from the API, rebuilds the list
 * and tells an optional external listener. Each cell reports share and sync clicks back to this
 * view, which forwards share clicks to its own listener and asks for confirmation before a sync.
 */
package com.gardenor.ccgsocle.views.listing.mytickets;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bratadex.data.IOrderSynchManager;
import com.bratadex.model.IApiResultUser;
import com.bratadex.model.interfaces.IOrder;
import com.bratadex.rx.subscriber.BaseSubscriber;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.material.snackbar.Snackbar;
import com.gardenor.ccgsocle.BaseMainApplication;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.data.OrderSynchManager;
import com.gardenor.ccgsocle.data.UserManager;
import com.gardenor.ccgsocle.mvvm.base.BindingViewHolder;
import com.gardenor.ccgsocle.mvvm.listing.base.SmartBindingListingContainerView;
import com.gardenor.ccgsocle.mvvm.listing.myorders.CurrentOrderVM;
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel;
import com.gardenor.ccgsocle.utils.BumbleAdManager;
import com.gardenor.ccgsocle.utils.comparators.OrderDateComparator;
import com.gardenor.ccgsocle.views.listing.base.itemdecorations.SpaceItemDecoration;
import com.gardenor.core.ads.google.dfp.models.EasyDfpBannerArgs;
import com.gardenor.core.recycler.models.DataContainer;
import com.gardenor.local_sdk.api.classic.ApiObservable;
import com.gardenor.local_sdk.model.object.Order;
import com.gardenor.local_sdk.model.object.User;

import java.util.Collections;
import java.util.List;

public class CurrentOrdersVerticalListingContainerView extends SmartBindingListingContainerView implements CurrentOrderVM.OnButtonsClickedListener {

    /**
     * Optional, set through setOnShareOrderListener; share clicks are dropped while it is null.
     */
    private OnShareOrderListener mOnShareOrderListener;
    private OnSynchAnonymousOrderSuccessListener mOnSynchAnonymousOrderSuccessListener;
    /**
     * Created on each attach and unregistered on detach, so the manager only calls into this view
     * while it is on screen.
     */
    private OrderSynchedListener mOrderSynchedListener;

    public CurrentOrdersVerticalListingContainerView(Context context) {
        super(context);
    }

    public CurrentOrdersVerticalListingContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CurrentOrdersVerticalListingContainerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void updateView() {
        // The view is reset first so the reloaded orders replace the old cells rather than being
        // added to them.
        resetView();
        requestOrders();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mOrderSynchedListener = new OrderSynchedListener();
        OrderSynchManager.INSTANCE.registerListener(mOrderSynchedListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        OrderSynchManager.INSTANCE.unregisterListener(mOrderSynchedListener);
    }

    @Override
    protected int getAdapterCellViewLayoutId(int viewType) {
        return CurrentOrderVM.Companion.getLAYOUT_ID();
    }

    @Override
    protected BaseViewModel getRealViewModel(BindingViewHolder holder, DataContainer dataContainerModel, int position) {
        CurrentOrderVM viewModel = new CurrentOrderVM((IOrder) dataContainerModel.getData());
        // Every cell reports its button clicks to this view, which holds the dialog and listener
        // logic.
        viewModel.setOnButtonsClickedListener(this);
        return viewModel;
    }

    // Orders are loaded locally through requestOrders()
    @Override
    protected void request(boolean clear) {
    }

    public void requestOrders() {
        // The list comes from the orders stored for whichever user UserManager currently holds, so
        // it follows a user change on the next call.
        List<? extends IOrder> currentOrders = OrderSynchManager.INSTANCE.getOrderList(UserManager.INSTANCE.getUser()).getCurrentOrders();
        // Collections.sort orders the returned list in place before it is shown.
        Collections.sort(currentOrders, new OrderDateComparator());
        onPageLoaded(currentOrders);
    }

    @Override
    protected Class<?> getInnerDataClass() {
        return Order.class;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.common_big_padding_top_bottom), false, true);
    }

    public void setOnShareOrderListener(OnShareOrderListener onShareOrderListener) {
        mOnShareOrderListener = onShareOrderListener;
    }

    public void setOnSynchAnonymousOrderSuccessListener(OnSynchAnonymousOrderSuccessListener onSynchAnonymousOrderSuccessListener) {
        mOnSynchAnonymousOrderSuccessListener = onSynchAnonymousOrderSuccessListener;
    }

    @Override
    public boolean hasBanner() {
        return false;
    }


    @Override
    public void onSynchButtonClicked(final IOrder order) {
        // Syncing starts only from the positive button; the negative button just closes the
        // dialog.
        new AlertDialog.Builder(getContext(), R.style.DialogStyle)
                .setTitle(R.string.synch)
                .setMessage(R.string.synch_order_to_current_account)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The dialog is dismissed before the sync call, which runs through
                        // OrderSynchManager and reports back through OrderSynchedListener.
                        synchOrder(order);
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void synchOrder(IOrder order) {
        OrderSynchManager.INSTANCE.synchOrder(order, UserManager.INSTANCE.getUser());
    }

    @Override
    public void onShareButtonClicked(IOrder order, Bitmap bitmap) {
        if (mOnShareOrderListener != null) {
            mOnShareOrderListener.onShareOrder(order, bitmap);
        }
    }

    @Override
    protected int getAdapterEmptyViewId() {
        return R.layout.item_current_tickets_empty;
    }

    /**
     * Reacts to OrderSynchManager results for any order, not only for orders started from this
     * view.
     */
    private class OrderSynchedListener extends IOrderSynchManager.OnOrderSynchListener {
        @Override
        protected void onSynchSuccess(IOrder order) {
            // getOrderFromId returns null when the synced order is not in the displayed data, and
            // the flag update is then skipped.
            IOrder o = getOrderFromId(order.getCCGId());
            // The displayed order is mutated in place, so the whole adapter is refreshed, since
            // its position is not known.
            if (o != null) {
                o.setOfAnonymousUser(false);
                getRecyclerView().getAdapter().notifyDataSetChanged();
            }
            // The order is dropped from the anonymous user's failed-sync list once it has synced.
            OrderSynchManager.INSTANCE.removeSynchFailedOrder(User.getAnonymousUserInstance(), order);

            // The user is fetched again so UserManager holds the updated account, and updateView
            // then rebuilds the list from that user's orders. On failure the stack trace is
            // printed and the list stays as it is.
            ApiObservable.INSTANCE.getUser().subscribe(new BaseSubscriber<IApiResultUser>() {
                @Override
                public void onFailure(Throwable error) {
                    error.printStackTrace();
                }

                @Override
                public void next(IApiResultUser result) {
                    UserManager.INSTANCE.setUser(result.getFeed().getUser());
                    updateView();
                }
            });

            // The external listener is told right away, without waiting for the user reload above.
            if (mOnSynchAnonymousOrderSuccessListener != null) {
                mOnSynchAnonymousOrderSuccessListener.onSynchAnonymousOrderSuccess(order);
            }
        }

        @Override
        protected void onSynchError() {
            // The message is anchored to the root view of the hierarchy that this view belongs to.
            Snackbar.make(getRootView(), R.string.ticket_synch_error, Snackbar.LENGTH_SHORT).show();
        }

        private IOrder getOrderFromId(String ccgId) {
            // Linear scan of the displayed data that skips items which are not orders and returns
            // the first order with an equal CCG id.
            for (Object item : mData) {
                if (item instanceof IOrder && ((IOrder) item).getCCGId().equals(ccgId)) {
                    return (IOrder) item;
                }
            }
            return null;
        }
    }

    public interface OnShareOrderListener {
        void onShareOrder(IOrder order, Bitmap qrCode);
    }

    public interface OnSynchAnonymousOrderSuccessListener {
        void onSynchAnonymousOrderSuccess(IOrder order);
    }

    @Override
    public EasyDfpBannerArgs getDfpBannerArgs() {
        // The banner arguments and defaults use whatever activity the application currently
        // reports as current.
        Activity activity = BaseMainApplication.instance.getCurrentActivity();
        return BumbleAdManager.Companion.getDfpBannerArgs("/0000000/AD_UNIT_PLACEHOLDER/home", "header", activity, null);
    }

    @Override
    public void onBannerLoaded(View banner) {
        super.onBannerLoaded(banner);
        Activity activity = BaseMainApplication.instance.getCurrentActivity();
        BumbleAdManager.Companion.setBannerDefaults(activity, (AdManagerAdView) banner);
    }

    @Override
    public void onBannerClicked(View banner) {
        super.onBannerClicked(banner);
    }
}
