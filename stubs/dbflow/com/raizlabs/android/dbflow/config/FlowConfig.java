// Stand-in for DBFlow: the settings FlowManager.init reads.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

public final class FlowConfig {
    final Context mContext;
    final boolean mOpenDatabasesOnInit;

    private FlowConfig(Builder builder) {
        mContext = builder.mContext;
        mOpenDatabasesOnInit = builder.mOpenDatabasesOnInit;
    }

    /**
     * Unlike DBFlow's builder, this one takes no database holders or database configs.
     */
    public static class Builder {
        private final Context mContext;
        private boolean mOpenDatabasesOnInit;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder openDatabasesOnInit(boolean openDatabasesOnInit) {
            mOpenDatabasesOnInit = openDatabasesOnInit;
            return this;
        }

        public FlowConfig build() {
            return new FlowConfig(this);
        }
    }
}
