/*
 * Holds the AppDao passed in at construction; the field is final, so it stays fixed for the
 * store's life.
 */
package app.store;

import app.db.AppDao;

public class Store {
    public final AppDao dao;

    public Store(AppDao dao) {
        this.dao = dao;
    }
}
