package unnamed

val rules: tl6 by lazy(::buildRules)

val defaultConfig: mi5 = mi5()

fun emptyRule(ctx: dp2.c) {
}

/**
 * Colon, then the seconds field, then an optional fraction.
 */
fun secondsPart(ctx: dp2.c) {
    ctx.b(':')
    ctx.F()
    ctx.d { fractionPart(this) }
}

fun fractionPart(ctx: dp2.c) {
    ctx.b('.')
    // The fraction takes between 1 and 9 digits.
    ctx.m(1, 9)
}

// hour ':' minute, then either nothing or ':' second with an optional '.' fraction
fun timeRules(ctx: dp2.c) {
    ctx.D()
    ctx.b(':')
    ctx.E()
    // Seconds may be left out; emptyRule is the branch that matches nothing.
    ctx.a(::emptyRule) { secondsPart(this) }
}

fun buildRules(): tl6 = tl6.a(::timeRules)
