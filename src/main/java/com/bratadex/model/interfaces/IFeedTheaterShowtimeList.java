/*
 * Feed of movies with a setter, so callers can replace its movie list.
 */
package com.bratadex.model.interfaces;

import java.util.List;

public interface IFeedTheaterShowtimeList extends IFeed {

    List<? extends IMovie> getMovies();

    void setMovies(List<? extends IMovie> movies);

}
