/*
 * Builds styled text by appending strings and marking span ranges with a stack. pushSpan records
 * the current end, popSpan applies the most recent span from there to the current end, and build
 * closes any spans still open.
 */
package com.lanroza.habibahsweets.utility;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.util.ArrayDeque;
import java.util.Deque;

public class Truss {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private final Deque<Span> stack = new ArrayDeque<>();

    public Truss append(String string) {
        builder.append(string);
        return this;
    }

    public Truss pushSpan(Object span) {
        stack.push(new Span(builder.length(), span));
        return this;
    }

    /**
     * Popping with nothing pushed throws NoSuchElementException from ArrayDeque.pop.
     */
    public Truss popSpan() {
        Span span = stack.pop();
        builder.setSpan(span.span, span.start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    public CharSequence build() {
        while (!stack.isEmpty()) {
            popSpan();
        }
        return builder;
    }

    private static final class Span {
        final int start;
        final Object span;

        Span(int start, Object span) {
            this.start = start;
            this.span = span;
        }
    }
}
