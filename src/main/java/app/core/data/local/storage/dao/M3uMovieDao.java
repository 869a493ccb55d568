package app.core.data.local.storage.dao;

import com.app.data.repository.database.model.LocalM3uModel;

import java.util.List;

public interface M3uMovieDao {

    void insertAll(List<LocalM3uModel> list);

    /**
     * A null keyword or group leaves that filter out.
     */
    List<LocalM3uModel> getMovies(long bundleId, String keyword, String group, int limit, int offset);

    List<String> getGroups(long bundleId);

    int deleteByBundle(long bundleId);
}
