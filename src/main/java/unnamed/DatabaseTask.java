/*
 * Adapts an ar6 call to the lm7 shape: the argument is cast to SQLiteDatabase and passed with the
 * fixed transactional flag to dao.a. The method returns null, and an argument of any other type
 * throws ClassCastException.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class DatabaseTask implements lm7 {
    public final ar6 dao;
    public final boolean transactional;

    public DatabaseTask(ar6 dao, boolean transactional) {
        this.dao = dao;
        this.transactional = transactional;
    }

    @Override
    public final Object a(Object obj) throws Exception {
        this.dao.a(this.transactional, (SQLiteDatabase) obj);
        return null;
    }
}
