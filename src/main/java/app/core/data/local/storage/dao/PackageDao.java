/*
 * Declares package row storage: insert returning the row id, list all, look up by uri and delete
 * by id.
 */
package app.core.data.local.storage.dao;

import com.app.data.repository.database.model.LocalPackageModel;

import java.util.List;

public interface PackageDao {

    long insert(LocalPackageModel model);

    List<LocalPackageModel> getAll();

    LocalPackageModel findByUri(String uri);

    int delete(long id);
}
