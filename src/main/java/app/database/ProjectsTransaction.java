/*
 * Clears every DAO-managed table inside one Room transaction. The parent's clearAll runs between
 * begin and a success mark, so a failure part way through is rolled back instead of leaving some
 * tables emptied.
 */
package app.database;

import com.obvedex.projects.database.ProjectsDatabase;

import java.util.Collections;
import java.util.List;

import androidx.room.RoomDatabase;

public final class ProjectsTransaction extends ProjectDatabaseDaos {
    private final RoomDatabase database2;

    public ProjectsTransaction(ProjectsDatabase db2) {
        super(db2);
        this.database2 = db2;
    }

    /**
     * The database needs no type converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void clearAll() {
        database2.beginTransaction();
        try {
            super.clearAll();
            database2.setTransactionSuccessful();
        } finally {
            // This runs in finally, so the transaction is closed even when clearAll throws.
            database2.endTransaction();
        }
    }
}
