package com.gm88.v2.view.mentions.edit.manager;

import com.gm88.v2.view.mentions.range.TextRange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the ranges of an edit text ordered by start, and moves or drops them as the text changes.
 */
public class RangeManager<T extends TextRange> {

    protected final ArrayList<T> ranges = new ArrayList<>();

    public void addRange(T range) {
        ranges.add(range);
        Collections.sort(ranges);
    }

    public List<T> getRanges() {
        return ranges;
    }

    public boolean isEmpty() {
        return ranges.isEmpty();
    }

    public void clear() {
        ranges.clear();
    }

    /**
     * True when the selection covers exactly one range, in either direction.
     */
    public boolean isSelectionAligned(int selStart, int selEnd) {
        for (T range : ranges) {
            if (range.isSameRange(selStart, selEnd)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The range that encloses the selection, or null.
     */
    public T findStartRange(int selStart, int selEnd) {
        for (T range : ranges) {
            if (range.encloses(selStart, selEnd)) {
                return range;
            }
        }
        return null;
    }

    /**
     * The range that an end of the selection lies strictly inside, or null.
     */
    public T findEndRange(int selStart, int selEnd) {
        for (T range : ranges) {
            if (range.overlaps(selStart, selEnd)) {
                return range;
            }
        }
        return null;
    }

    /**
     * Drops the ranges that text about to be replaced touches: [start, start + count) is removed,
     * and an insertion point strictly inside a range breaks it as well.
     */
    public void removeTouched(int start, int count) {
        int end = start + count;
        Iterator<T> iterator = ranges.iterator();
        while (iterator.hasNext()) {
            T range = iterator.next();
            boolean deleted = count > 0 && range.getStart() < end && range.getEnd() > start;
            boolean splitInside = start > range.getStart() && start < range.getEnd();
            if (deleted || splitInside) {
                iterator.remove();
            }
        }
    }

    /**
     * Moves the ranges at or after start by delta, after before characters were replaced by
     * after characters at start.
     */
    public void shiftFrom(int start, int before, int after) {
        int delta = after - before;
        if (delta == 0) {
            return;
        }
        for (T range : ranges) {
            if (range.getStart() >= start) {
                range.shift(delta);
            }
        }
    }
}
