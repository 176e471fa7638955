// Stand-in for DBFlow: a typed table column and the conditions built on it.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Condition;

import java.util.Arrays;
import java.util.Collection;

public class Property<T> extends BaseProperty {

    /**
     * The table argument is ignored here, though DBFlow keeps it with the column.
     */
    public Property(Class<?> table, String columnName) {
        super(QueryBuilder.quoteIfNeeded(columnName));
    }

    private Property(String query) {
        super(query);
    }

    /**
     * The key under which the adapters put this column into ContentValues.
     */
    public String getCursorKey() {
        return getQuery();
    }

    public Condition eq(T value) {
        return new Condition(getQuery(), "=", value);
    }

    public Condition is(T value) {
        return eq(value);
    }

    public Condition isNot(T value) {
        return new Condition(getQuery(), "!=", value);
    }

    public Condition greaterThan(T value) {
        return new Condition(getQuery(), ">", value);
    }

    @SafeVarargs
    public final Condition in(T... values) {
        return in(Arrays.asList(values));
    }

    public Condition in(Collection<T> values) {
        return new Condition(getQuery(), " IN ", values.toArray());
    }

    public Property<T> distinct() {
        return new Property<>("DISTINCT " + getQuery());
    }
}
