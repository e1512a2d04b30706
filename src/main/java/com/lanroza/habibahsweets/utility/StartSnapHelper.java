package com.lanroza.habibahsweets.utility;

import androidx.recyclerview.widget.LinearSnapHelper;

public class StartSnapHelper extends LinearSnapHelper {
}
