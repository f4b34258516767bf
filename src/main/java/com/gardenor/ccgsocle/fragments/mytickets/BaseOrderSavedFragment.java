/*
 * Shows the outcome of a ticket purchase and makes sure the order is kept for the user.
 * getInstance bundles the order, ticket, optional movie, showtime and theater, and a success flag.
 * onCreate unpacks them and, on success, records the sale in analytics and in local purchase
 * counters. onViewCreated then shows an error, caches the order for an anonymous user, or fetches
 * the user from the API before deciding whether to cache it. updateLayout ends each path by hiding
 * the progress bar and showing the message and next-step area.
 */
package com.gardenor.ccgsocle.fragments.mytickets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bratadex.model.IApiResultUser;
import com.bratadex.model.interfaces.ILiteTheater;
import com.bratadex.model.interfaces.IMovie;
import com.bratadex.model.interfaces.IOrder;
import com.bratadex.model.interfaces.IShowtime;
import com.bratadex.model.interfaces.ITicket;
import com.bratadex.model.interfaces.IUser;
import com.bratadex.rx.subscriber.BaseSubscriber;
import com.gardenor.analytics.TagManager;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.analytics.ga.CustomDimGABuilder;
import com.gardenor.ccgsocle.analytics.loca.LocaDataManager;
import com.gardenor.ccgsocle.data.LocalityManager;
import com.gardenor.ccgsocle.data.OrderSynchManager;
import com.gardenor.ccgsocle.data.UserManager;
import com.gardenor.ccgsocle.fragments.base.BaseFragment;
import com.gardenor.ccgsocle.utils.BundleManager;
import com.gardenor.ccgsocle.views.base.RoundedButton;
import com.gardenor.local_sdk.api.classic.ApiObservable;
import com.gardenor.util.view.font.FontTextView;

public class BaseOrderSavedFragment extends BaseFragment {

    /**
     * Builds an OrderSavedFragment, returned as this base type, with every value attached to its
     * arguments; movie, showtime and theater may be null.
     */
    public static BaseOrderSavedFragment getInstance(IOrder order, ITicket ticket, @Nullable IMovie movie, @Nullable IShowtime showtime, @Nullable ILiteTheater liteTheater, boolean success) {
        OrderSavedFragment fragment = new OrderSavedFragment();
        new BundleManager()
                .attachOrder(order)
                .attachTicket(ticket)
                .attachBoolean(success)
                .attachMovie(movie)
                .attachShowtime(showtime)
                .attachLiteTheater(liteTheater).into(fragment);
        return fragment;
    }

    protected IOrder mOrder;
    protected IMovie mMovie;
    protected IShowtime mShowtime;
    protected ILiteTheater mTheatre;

    /**
     * Whether the purchase succeeded; in onViewCreated it chooses between the error view and the
     * order-caching path.
     */
    private boolean mSuccess;

    private TextView mSynchInfoText;
    private ViewGroup mNextLayout;
    private ProgressBar mProgressBar;
    private FontTextView mTitleTextView;
    private ImageView mImageView;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        //noinspection ConstantConditions
        BundleManager bundleManager = new BundleManager().from(this);
        mOrder = bundleManager.extractOrder();
        // The ticket is used only here, for analytics, so it is not kept in a field.
        ITicket ticket = bundleManager.extractTicket();
        mSuccess = bundleManager.extractBoolean();
        mMovie = bundleManager.extractMovie();
        mTheatre = bundleManager.extractLiteTheater();
        mShowtime = bundleManager.extractShowtime();
        super.onCreate(savedInstanceState);

        // Analytics run only for a successful purchase that has a ticket, and mOrder must then
        // carry a showtime because its theater is read for the custom dimensions. The GA event is
        // labelled with the ticket price. The local stats add one purchase, the price spent and
        // the ticket's seat count.
        if (mSuccess && ticket != null) {
            TagManager.ga().event("Steps_booking", "Booking_Complete").label(String.valueOf(ticket.getPrice())).customDimens(new CustomDimGABuilder().buildOrder(ticket, mOrder, LocalityManager.get().getCurrentLocality(), mOrder.getOrderShowtime().getTheater(), mMovie).build()).tag();

            LocaDataManager localaDataManager = LocaDataManager.get();
            localaDataManager.setDidBuy(getContext(), true);
            localaDataManager.incrementPurchaseNumber(getContext());
            localaDataManager.addMoneySpent(getContext(), ticket.getPrice());
            localaDataManager.addSeatsBought(getContext(), ticket.getSeatsCount());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ticket_saved, container, false);
        RoundedButton backToHomeButton = view.findViewById(R.id.back_to_home_button);
        mSynchInfoText = view.findViewById(R.id.synch_info_text);
        mNextLayout = view.findViewById(R.id.next_layout);
        mProgressBar = view.findViewById(R.id.progress_bar);
        mImageView = view.findViewById(R.id.image_view);
        mTitleTextView = view.findViewById(R.id.title_order_saved);

        // Leaving this screen finishes the whole hosting activity.
        backToHomeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A failed purchase swaps in the error picture and title and shows the error message;
        // nothing is cached.
        if (!mSuccess) {
            updateLayout(R.string.error_happened_during_buy);
            mImageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.img_ticket_wrong));
            mTitleTextView.setText(getString(R.string.error_recup_order));
        } else {
            IUser user = UserManager.INSTANCE.getUser();
            // With no stored user the order is cached anonymously; otherwise the server's copy of
            // the user decides whether caching is needed.
            if (user == null) {
                OrderSynchManager.INSTANCE.cacheAsNoUser(mOrder);
                updateLayout(R.string.ticket_bought_successfully);
            } else {
                requestUser(user);
            }
        }
    }

    /**
     * On API failure the order is cached under the locally known user. On success the fetched user
     * replaces the stored one, and the order is cached, still under the local user, only when the
     * fetched order list's contains check does not find it. Both paths end with the success
     * message.
     */
    public void requestUser(final IUser user) {
        ApiObservable.INSTANCE.getUser().subscribe(new BaseSubscriber<IApiResultUser>() {
            @Override
            public void onFailure(Throwable e) {
                e.printStackTrace();
                OrderSynchManager.INSTANCE.cacheAsCurrentUser(mOrder, user);
                updateLayout(R.string.ticket_bought_successfully);
            }

            @Override
            public void next(IApiResultUser result) {
                IUser recupUser = result.getFeed().getUser();
                UserManager.INSTANCE.setUser(recupUser);
                if (!recupUser.getOrders().contains(mOrder)) {
                    OrderSynchManager.INSTANCE.cacheAsCurrentUser(mOrder, user);
                }
                updateLayout(R.string.ticket_bought_successfully);
            }
        });
    }

    /**
     * Ends the loading state by hiding the progress bar and showing the message and next layout.
     * The views must already exist, so this runs only after onCreateView.
     */
    public void updateLayout(int resourceString) {
        mProgressBar.setVisibility(View.GONE);
        mSynchInfoText.setText(resourceString);
        mSynchInfoText.setVisibility(View.VISIBLE);
        mNextLayout.setVisibility(View.VISIBLE);
    }
}
