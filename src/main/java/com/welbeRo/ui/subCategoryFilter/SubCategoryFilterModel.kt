/*
 * Holds one filter name and serves as the OnItemClick callback's model type.
 */
package com.welbeRo.ui.subCategoryFilter

class SubCategoryFilterModel(val filterName: String)
