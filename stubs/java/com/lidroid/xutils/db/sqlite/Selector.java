// Stand-in for xUtils 2's Selector: a query for the rows of one entity class, as DbUtils.findAll
// runs it: Selector.from(X.class).where(...).and(...).orderBy(column, desc).limit(n).offset(n).
package com.lidroid.xutils.db.sqlite;

import com.lidroid.xutils.DbUtils;

public class Selector {
    private final Class<?> entityType;
    private WhereBuilder where = WhereBuilder.b();
    private String orderBy = "";
    private int limit = -1;
    private int offset;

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

    public Selector where(String column, String op, Object value) {
        return where(WhereBuilder.b(column, op, value));
    }

    public Selector and(String column, String op, Object value) {
        where.and(column, op, value);
        return this;
    }

    /** Further calls add later sort keys. */
    public Selector orderBy(String column, boolean desc) {
        orderBy += (orderBy.isEmpty() ? " ORDER BY " : ", ") + WhereBuilder.quote(column) + (desc ? " DESC" : "");
        return this;
    }

    public Selector limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Selector offset(int offset) {
        this.offset = offset;
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /** The SELECT statement, with a ? for each value of getArgs(). */
    public String toSql() {
        String w = where.getSql();
        return "SELECT * FROM " + WhereBuilder.quote(DbUtils.getTableName(entityType)) + (w.isEmpty() ? "" : " WHERE " + w)
                + orderBy + (limit >= 0 || offset > 0 ? " LIMIT " + limit + " OFFSET " + offset : "");
    }

    public String[] getArgs() {
        return where.getArgs();
    }
}
