// Stand-in for xUtils 2's WhereBuilder: an SQL condition of column/operator/value terms joined by
// AND; the values are bound as parameters, never written into the SQL.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class WhereBuilder {
    private static final List<String> OPERATORS = Arrays.asList("=", "!=", "<>", "<", "<=", ">", ">=", "LIKE");
    private final StringBuilder sql = new StringBuilder();
    private final List<String> args = new ArrayList<>();

    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    /** @param op one of = (or ==), !=, <>, <, <=, >, >=, like; a null value with = or != tests IS (NOT) NULL */
    public static WhereBuilder b(String column, String op, Object value) {
        return new WhereBuilder().and(column, op, value);
    }

    public WhereBuilder and(String column, String op, Object value) {
        String o = "==".equals(op) ? "=" : op == null ? "" : op.trim().toUpperCase(Locale.ROOT);
        if (!OPERATORS.contains(o)) throw new IllegalArgumentException("operator " + op);
        if (sql.length() > 0) sql.append(" AND ");
        sql.append(quote(column));
        if (value == null) {
            if (!o.equals("=") && !o.equals("!=") && !o.equals("<>")) throw new IllegalArgumentException("null with " + op);
            sql.append(o.equals("=") ? " IS NULL" : " IS NOT NULL");
        } else {
            sql.append(' ').append(o).append(" ?");
            args.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : value.toString());
        }
        return this;
    }

    /** The condition with a ? for each value; empty when there is no term. */
    public String getSql() {
        return sql.toString();
    }

    public String[] getArgs() {
        return args.toArray(new String[0]);
    }

    /** A column name in double quotes; anything but letters, digits and _ is refused. */
    public static String quote(String column) {
        if (column == null || !column.matches("[A-Za-z_][A-Za-z0-9_]*")) {
            throw new IllegalArgumentException("column " + column);
        }
        return '"' + column + '"';
    }
}
