// Stand-in for DBFlow: inserts a list of models through one compiled statement.
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Collects the models and is its own builder; DatabaseDefinition.executeTransaction runs it.
 */
public class FastStoreModelTransaction<T> {
    private final ModelAdapter<T> mAdapter;
    private final List<T> mModels = new ArrayList<>();

    private FastStoreModelTransaction(ModelAdapter<T> adapter) {
        mAdapter = adapter;
    }

    public static <T> FastStoreModelTransaction<T> insertBuilder(ModelAdapter<T> adapter) {
        return new FastStoreModelTransaction<>(adapter);
    }

    public FastStoreModelTransaction<T> addAll(Collection<? extends T> models) {
        mModels.addAll(models);
        return this;
    }

    /**
     * This returns the same object, whereas DBFlow's builder creates a separate transaction from
     * itself.
     */
    public FastStoreModelTransaction<T> build() {
        return this;
    }

    public void execute(DatabaseWrapper database) {
        DatabaseStatement statement = database.compileStatement(mAdapter.getInsertStatementQuery());
        try {
            for (T model : mModels) {
                mAdapter.insert(model, statement);
            }
        } finally {
            statement.close();
        }
    }
}
