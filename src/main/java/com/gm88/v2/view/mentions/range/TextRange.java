/*
 * A start and end offset pair with tests against another pair of offsets; ranges sort by start
 * through compareTo.
 */
package com.gm88.v2.view.mentions.range;

import androidx.annotation.NonNull;

public class TextRange implements Comparable{

    private int start;
    private int end;

    @Override
    public int compareTo(@NonNull Object o) {
        return compareByStart((TextRange)o);
    }

    public TextRange(int start, int end) {
        this.start = start;
        this.end = end;
    }


    public boolean isWithin(int start, int end) {
        return this.start>= start && this.end <=end;
    }

    /**
     * 重叠
     */
    public boolean overlaps(int start, int end) {
        // Bounds are strict: an edge shared with the range does not count, nor does a span that
        // encloses the whole range. For 4 to 10, (2, 4) is false and (2, 5) is true.
        return (start>this.start && start<this.end) || (end>this.start && end<this.end);
    }

    public boolean encloses(int start, int end) {
        return this.start<= start && this.end >= end;
    }

    public boolean isSameRange(int start, int end) {
        // Also matches with the ends swapped, so a selection given as (10, 4) matches the range 4
        // to 10.
        return (this.start==start && this.end==end) || (this.start==end && this.end==start);
    }

    public int nearestEdge(int index){
        // Compares the distance to each edge, and ties go to the end. For 4 to 10, index 6 gives 4
        // and index 7 gives 10.
        if(index-start-(end-index)>=0){
            return end;
        }else{
            return start;
        }
    }

    public void shift(int delta) {
        this.start += delta;
        this.end += delta;
    }


    public int compareByStart(@NonNull TextRange other) {
        return start - other.start;
    }



    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
