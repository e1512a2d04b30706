package com.lanroza.habibahsweets.model;

import com.lanroza.habibahsweets.model.response.CategoryList;

// A category's child in the category tree: a category itself.
public class ChildernListModel extends CategoryList {
}
