package com.bratadex.utils;

import com.bratadex.model.interfaces.ILocality;
import com.bratadex.model.interfaces.ITheater;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders localities alphabetically, comparing a theater by its city and any other locality by its
 * code. A Collator at PRIMARY strength treats letters that differ only in case or accent as equal.
 */
public class NameComparator implements Comparator<ILocality> {

    @Override
    public int compare(ILocality location, ILocality other) {

        String locationCode   = location instanceof ITheater ? ((ITheater)location).getCity() : location.getCode();
        String otherCode      = other instanceof ITheater ? ((ITheater)other).getCity() : other.getCode();

        Collator collator = Collator.getInstance();
        collator.setStrength(Collator.PRIMARY);
        return collator.compare(locationCode, otherCode);
    }
}
