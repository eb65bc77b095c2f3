/*
 * Plays several TypeEvaluators one after another as one animation. addNode places each evaluator
 * on a shared timeline right after the previous one. evaluate maps the overall fraction to a time
 * on that timeline, picks the segment covering it and hands that segment a local fraction. The
 * lastIndex cursor is kept between calls, so a forward-moving animation resumes its search where
 * the previous frame matched.
 */
package com.ixtavio.mobad.template.info;

import android.animation.TypeEvaluator;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SequenceEvaluator<T> implements TypeEvaluator<T> {
    private long totalDuration = 0;
    private int lastIndex = 0;
    private List<Node<T>> nodes = new ArrayList<Node<T>>();

    public long getTotalDuration() {
        return totalDuration;
    }

    @Override
    public T evaluate(float v, T t, T t1) {
        if (nodes == null || nodes.isEmpty()) {
            return null;
        }
        SequenceEvaluator.Node node = findNode(v);
        // A time that falls outside every segment yields the end value.
        if (node == null) {
            Log.d("", "null node:" + v);
            return t1;
        }
        // Example: with segments of 100 and 300, the total is 400; v = 0.5 gives time 200, which
        // falls in the second segment, so the local fraction is (200 - 100) / 300 ≈ 0.33.
        float fraction = (float) (((double) v * totalDuration - Node.getStartTime(node)) / Node.getDuration(node));
        return (T) Node.getEvaluator(node).evaluate(fraction, t, t1);
    }

    private SequenceEvaluator.Node findNode(float v) {
        float time = totalDuration * v;
        for (int i = lastIndex; i < nodes.size(); i++) {
            SequenceEvaluator.Node<T> node = nodes.get(i);
            // Both ends are inclusive, so a time on a boundary goes to the earlier segment with a
            // local fraction of 1.
            if (time >= Node.getStartTime(node) && time <= Node.getDuration(node) + Node.getStartTime(node)) {
                lastIndex = i;
                return node;
            }
        }
        // Nothing matched from the cursor onward. If the search already began at 0, no segment
        // covers this time; otherwise it retries once from the start, as when the fraction moves
        // backwards.
        if (lastIndex <= 0) {
            return null;
        }
        lastIndex = 0;

        return findNode(v);
    }

    public SequenceEvaluator addNode(TypeEvaluator<T> evaluator, long duration) {
        // Skipping non-positive durations keeps evaluate from dividing by zero.
        if (duration > 0 && evaluator != null) {
            nodes.add(new SequenceEvaluator.Node<T>(evaluator, duration, totalDuration));
            totalDuration += duration;
        }
        return this;
    }

    public static class Node<T> {
        private long duration;
        private TypeEvaluator<T> evaluator;
        private long startTime;

        public Node(TypeEvaluator<T> evaluator, long duration, long startTime) {
            this.duration = duration;
            this.evaluator = evaluator;
            this.startTime = startTime;
        }

        public static long getStartTime(Node node) {
            return node.startTime;
        }

        public static long getDuration(Node node) {
            return node.duration;
        }

        public static TypeEvaluator getEvaluator(Node node) {
            return node.evaluator;
        }

    }
}
