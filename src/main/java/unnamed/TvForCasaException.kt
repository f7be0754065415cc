/*
 * Exception that carries a TvProblem and names it in its message.
 */
package unnamed

import unnamed.ProblemType as TvProblem

class TvForCasaException(val problem: TvProblem) : IllegalStateException("TV_FOR_CASA problem: ${problem}") {

}
