/*
 * Finds the last value an integer progression really reaches, built on a remainder that stays
 * non-negative, in matching Int and Long forms.
 */
package mathutil

/**
 * Gives (a - b) mod c for a positive c; reducing both operands first keeps the subtraction from
 * overflowing. For example, a=2, b=5, c=3 gives 0.
 */
public fun differenceModulo(a: Int, b: Int, c: Int): Int {
    var modA:Int = 0
    modA = mod(a, c)
    return mod(modA - mod(b, c), c)
}

public fun differenceModuloLong(a: Long, b: Long, c: Long): Long {
    var modA:kotlin.Long = 0
    modA = modLong(a, c)
    return modLong(modA - modLong(b, c), c)
}

// Last element reached when stepping from start towards end by step.
public fun getProgressionLastElement(start: Int, end: Int, step: Int): Int {
    return if (step > 0) {
        if (start >= end) {
            end
        }
        else {
            // Backs off end by the overshoot: start=1, end=10, step=4 gives (10-1) mod 4 = 1, so
            // the last element is 9.
            end - differenceModulo(end, start, step)
        }
    }
    else if (step >= 0) {
        throw IllegalArgumentException("Step is zero.")
    }
    else {
        if (start <= end) {
            end
        }
        else {
            // Mirror case for negative steps: start=10, end=1, step=-4 gives 1 + (10-1) mod 4 = 2.
            end + differenceModulo(start, end, -step)
        }
    }
}

public fun getProgressionLastElementLong(start: Long, end: Long, step: Long): Long {
    return if (step > 0) {
        if (start >= end) {
            end
        }
        else {
            end - differenceModuloLong(end, start, step)
        }
    }
    else if (step >= 0) {
        throw IllegalArgumentException("Step is zero.")
    }
    else {
        if (start <= end) {
            end
        }
        else {
            end + differenceModuloLong(start, end, -step)
        }
    }
}

// Remainder that is never negative for a positive divisor.
public fun mod(a: Int, b: Int): Int {
    var remainder:Int = 0
    remainder = a % b
    return if (remainder >= 0) {
        remainder
    }
    else {
            remainder + b
    }
}

public fun modLong(a: Long, b: Long): Long {
    var remainder:kotlin.Long = 0
    remainder = a % b
    return if (remainder >= 0) {
        remainder
    }
    else {
            remainder + b
    }
}
