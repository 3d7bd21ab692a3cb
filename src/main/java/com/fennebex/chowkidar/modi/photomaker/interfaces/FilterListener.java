/*
 * Callback reporting which filter type the user picked to apply.
 */
package com.fennebex.chowkidar.modi.photomaker.interfaces;

import com.fennebex.fxfilter.filters.FilterType;

public interface FilterListener {
    void onFilterSelected(FilterType filterType);
}
