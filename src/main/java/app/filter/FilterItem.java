/*
 * Holds the filter type for one row of FilterAdapter.
 */
package app.filter;

import app.filter.engine.model.FilterModels;

public class FilterItem {
    public FilterModels.FilterType filterType;

    public FilterItem(FilterModels.FilterType type){
        filterType = type;
    } 
}
