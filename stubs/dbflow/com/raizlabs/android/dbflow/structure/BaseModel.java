// Stand-in for DBFlow: a table row that stores itself through its table's ModelAdapter.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

@SuppressWarnings("unchecked")
public class BaseModel {

    private ModelAdapter<BaseModel> getModelAdapter() {
        return (ModelAdapter<BaseModel>) FlowManager.getModelAdapter(getClass());
    }

    /**
     * Updates the stored row, or inserts one when there is none.
     */
    public void save() {
        getModelAdapter().save(this);
    }

    public void insert() {
        getModelAdapter().insert(this);
    }

    public void update() {
        getModelAdapter().update(this);
    }
}
