/*
 * Reads a ticket from JSON with Gson, checks that its start time given in seconds becomes
 * milliseconds, then writes it to a Parcel and reads a copy back through Ticket.CREATOR. The copy
 * must keep the title, seat count, price, showtime id, glasses count, first barcode message and
 * the time in milliseconds.
 */
package com.gardenor.local_sdk.model.object;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The ticket JSON that ends a booking, read with Gson as the app reads it, then kept through a
 * Parcel as the order screens pass it on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TicketTest {

    /**
     * showtimeId is a JSON number here but is read back as the string "991", and debut is in
     * seconds.
     */
    private static final String TICKET_JSON = "{\"commande_id\":4521,\"cle\":\"K7\",\"film\":\"Le Voyage\","
            + "\"film_id\":88,\"debut\":1800000000,\"duree\":\"02h05\",\"nb_place\":3,\"montant\":27.6,"
            + "\"codebarre\":\"123456\",\"cinema\":\"Cinema Centre\",\"showtimeId\":991,\"lunettes\":2,"
            + "\"barcodes\":[{\"title\":\"Entree\",\"format\":\"QR_CODE\",\"message\":\"M1\",\"altText\":\"A1\"}]}";

    @Test
    public void ticketJsonIsReadAndSurvivesAParcel() {
        Ticket ticket = new Gson().fromJson(TICKET_JSON, Ticket.class);
        // debut of 1,800,000,000 s times 1000 gives 1,800,000,000,000 ms, for both the long value
        // and the Date.
        assertEquals(1_800_000_000_000L, ticket.getDateLong());
        assertEquals(1_800_000_000_000L, ticket.getDate().getTime());

        Parcel parcel = Parcel.obtain();
        ticket.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data, so it is rewound to 0 or the read
        // would start past it.
        parcel.setDataPosition(0);
        Ticket copy = Ticket.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("Le Voyage", copy.getTitle());
        assertEquals(3, copy.getSeatsCount());
        // Compared with a 0.001 tolerance because 27.6 has no exact float value.
        assertEquals(27.6f, copy.getPrice(), 0.001f);
        assertEquals("991", copy.getShowtimeId());
        assertEquals(2, copy.getGlassesCount());
        assertEquals("M1", copy.getBarcodes().get(0).getMessage());
        assertEquals(ticket.getDateLong(), copy.getDateLong());
    }
}
