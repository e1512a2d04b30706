package com.lanroza.habibahsweets.model.OneShop;

import com.lanroza.habibahsweets.model.response.WorkingHoursResponse;

// The store's opening hours in the store settings: the opening hours of a date.
public class Openinghours extends WorkingHoursResponse {
}
