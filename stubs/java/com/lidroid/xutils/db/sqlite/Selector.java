// Stand-in for xUtils 2's Selector: a query for the rows of one entity class, as DbUtils.findAll
// runs it: Selector.from(X.class).where(...).
package com.lidroid.xutils.db.sqlite;

import com.lidroid.xutils.DbUtils;

public class Selector {
    private final Class<?> entityType;
    private WhereBuilder where = WhereBuilder.b();

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(WhereBuilder where) {
        this.where = where == null ? WhereBuilder.b() : where;
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /** The SELECT statement, with a ? for each value of getArgs(). */
    public String toSql() {
        String w = where.getSql();
        return "SELECT * FROM " + WhereBuilder.quote(DbUtils.getTableName(entityType)) + (w.isEmpty() ? "" : " WHERE " + w);
    }

    public String[] getArgs() {
        return where.getArgs();
    }
}
