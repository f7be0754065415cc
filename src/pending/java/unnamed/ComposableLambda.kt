/*
 * Declares one interface type whose values can be invoked as functions of many arities, each with
 * a Composer argument followed by Int arguments and returning Any. Up to nine leading arguments
 * come before Composer and one Int. From ten to eighteen leading arguments come before Composer
 * and two Ints.
 */
package unnamed

import kotlin.Function2
import kotlin.Function3
import kotlin.Function4

/**
 * Function4 takes a non-null first argument, while every other leading position is Any?. The
 * listed arities run from 2 to 11 and then from 13 to 21, with no Function12 form.
 */
interface ComposableLambda : Function2<Composer, Int, Any>, Function3<Any?, Composer, Int, Any>,
    Function4<Any, Any?, Composer, Int, Any>, Function5<Any?, Any?, Any?, Composer, Int, Any>,
    Function6<Any?, Any?, Any?, Any?, Composer, Int, Any>, Function7<Any?, Any?, Any?, Any?, Any?, Composer, Int, Any>,
    Function8<Any?, Any?, Any?, Any?, Any?, Any?, Composer, Int, Any>, Function9<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Composer, Int, Any>,
    Function10<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Composer, Int, Any>, Function11<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Composer, Int, Any>,
    Function13<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Composer, Int, Int, Any>, Function14<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Composer, Int, Int, Any>, Function15<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Composer, Int, Int, Any>, Function16<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Composer, Int, Int, Any>, Function17<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Composer, Int, Int, Any>, Function18<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Composer, Int, Int, Any>, Function19<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Composer, Int, Int, Any>, Function20<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Composer, Int, Int, Any>, Function21<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Composer, Int, Int, Any>
