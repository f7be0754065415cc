/*
 * Lays widgets out on a rows-by-columns grid inside a constraint solver by chaining invisible box
 * widgets edge to edge and pinning each widget's edges to boxes. Grid size comes from the
 * requested rows and columns or from the widget count, and freeCells records which cells are still
 * unclaimed. horizontalSpec entries reserve empty span areas, and verticalSpec entries give
 * multi-cell spans to widgets. onLayout builds the grid and adds the boxes to the parent
 * container, then addToSolver chains the boxes and puts the remaining widgets into free cells in
 * position order. Positions run row-major, or column-major when orientation is 1.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class ConstraintGridHelper extends ConstraintBase {
    /**
     * Four ints per widget, filled with -1 when allocated and again when applySpecs resets.
     */
    private int[][] widgetCells;
    /**
     * Bit 1 swaps the two span sizes when a spec is parsed, and bit 2 is what isRtl tests.
     */
    private int flags;
    /**
     * Parsed verticalSpec rows of {position, rowSpan, columnSpan}, sorted by position.
     */
    private int[][] verticalSpecCells;
    ConstraintLayoutContainer container;
    /**
     * Makes a single-row or single-column spec grow the grid only once, until a spec setter clears
     * it.
     */
    private boolean specSizeApplied = false;
    /**
     * Holds max(rows, columns) boxes; box i stands for both row i and column i.
     */
    private ConstraintWidget[] boxWidgets;
    private int rows;
    private int columns;
    private int requestedRows;
    private int requestedColumns;
    private float horizontalGap;
    private float verticalGap;
    private String horizontalSpec;
    private String verticalSpec;
    private String verticalWeights;
    private String horizontalWeights;
    private int orientation;
    /**
     * True marks a cell still free.
     */
    private boolean[][] freeCells;
    /**
     * Scan cursor for nextFreePosition; setupGrid and applySpecs set it back to 0.
     */
    private int nextPosition = 0;
    /**
     * Widgets already placed by placeSpannedWidgets; placeRemainingWidgets skips them.
     */
    Set<String> spannedWidgetIds = new HashSet<>();
    /**
     * Index of the next verticalSpecCells entry used by the flag-2 path of placeRemainingWidgets.
     */
    private int spanIndex = 0;

    public ConstraintGridHelper() {
        // With nothing requested yet, the size comes from the widget count by the square-root
        // rule.
        computeRowsAndColumns();
        initGrid();
    }

    private void arrangeWidgets() {
        // Boxes are chained in both directions before widgets are pinned to them.
        layoutRows();
        layoutColumns();
        placeRemainingWidgets();
    }

    /**
     * Each widget not already spanned takes the next free cell; once nextFreePosition returns -1
     * the loop stops and later widgets get no constraints.
     */
    private void placeRemainingWidgets() {
        for (int i = 0; i < this.mWidgetsCount; i++) {
            if (!this.spannedWidgetIds.contains(this.mWidgets[i].stringId)) {
                int position = nextFreePosition();
                int row = rowOf(position);
                int column = columnOf(position);
                boolean spanStart = false;
                if (position == -1) {
                    break;
                }
                // With flag bit 2, vertical spec spans are applied here instead of in
                // placeSpannedWidgets, and a widget takes a whole span when the cell it found is
                // the next span's start position.
                if (isRtl()) {
                    int[][] spans = this.verticalSpecCells;
                    if (spans != null && this.spanIndex < spans.length && spans[this.spanIndex][0] == position) {
                        spanStart = true;
                    }
                }
                if (!spanStart) {
                    connectWidget(this.mWidgets[i], row, column, 1, 1);
                } else {
                    // The cell was taken by nextFreePosition; free it so the span can claim it.
                    this.freeCells[row][column] = true;
                    if (!reserveCells(row, column, this.verticalSpecCells[this.spanIndex][1], this.verticalSpecCells[this.spanIndex][2])) {
                        // When the span does not fit, this widget stays unconnected and spanIndex
                        // does not advance.
                        continue;
                    }
                    connectWidget(this.mWidgets[i], row, column, this.verticalSpecCells[this.spanIndex][1], this.verticalSpecCells[this.spanIndex][2]);
                    this.spanIndex++;
                }
            }
        }
    }

    /**
     * Chains the first rows boxes from the helper's top to its bottom, applying verticalWeights
     * and giving each box after the first a top margin of verticalGap cut to an int (a gap of 8.6
     * gives 8). Boxes beyond rows are pinned to both helper edges. With one row only box 0 is set,
     * and the other boxes keep their vertical links.
     */
    private void layoutRows() {
        int max = Math.max(this.rows, this.columns);
        ConstraintWidget firstBox = this.boxWidgets[0];
        float[] weights = parseWeights(this.rows, this.verticalWeights);
        if (this.rows == 1) {
            clearVerticalAttributes(firstBox);
            firstBox.mTop.connect(this.mTop, 0);
            firstBox.mBottom.connect(this.mBottom, 0);
            return;
        }
        int i = 0;
        int next;
        while (true) {
            next = this.rows;
            if (i >= next) {
                break;
            }
            ConstraintWidget box = this.boxWidgets[i];
            clearVerticalAttributes(box);
            if (weights != null) {
                box.setVerticalWeight(weights[i]);
            }
            if (i > 0) {
                box.mTop.connect(this.boxWidgets[i - 1].mBottom, 0);
            } else {
                box.mTop.connect(this.mTop, 0);
            }
            if (i < this.rows - 1) {
                box.mBottom.connect(this.boxWidgets[i + 1].mTop, 0);
            } else {
                box.mBottom.connect(this.mBottom, 0);
            }
            if (i > 0) {
                box.mTop.mMargin = (int) this.verticalGap;
            }
            i++;
        }
        // Surplus boxes, present when columns exceed rows, span the full height.
        while (next < max) {
            ConstraintWidget box = this.boxWidgets[next];
            clearVerticalAttributes(box);
            box.mTop.connect(this.mTop, 0);
            box.mBottom.connect(this.mBottom, 0);
            next++;
        }
    }

    /**
     * Scans from nextPosition, claims the first free cell and moves the cursor past it, so cells
     * behind the cursor are not seen again until the cursor is reset; returns -1 after all rows
     * times columns positions are checked.
     */
    private int nextFreePosition() {
        int position;
        boolean found = false;
        int result = 0;
        while (!found && (position = this.nextPosition) < this.columns * this.rows) {
            int row = rowOf(position);
            int column = columnOf(this.nextPosition);
            boolean[] rowCells = this.freeCells[row];
            if (rowCells[column]) {
                rowCells[column] = false;
                result = position;
                found = true;
            }
            this.nextPosition++;
        }
        if (found) {
            return result;
        }
        return -1;
    }

    /**
     * Left and top go to the start boxes, right and bottom to the box at start plus span minus 1;
     * row 1, column 2, rowSpan 2, columnSpan 1 pins top to box 1's top, bottom to box 2's bottom,
     * and both sides to box 2.
     */
    private void connectWidget(ConstraintWidget widget, int row, int column, int rowSpan, int columnSpan) {
        widget.mLeft.connect(this.boxWidgets[column].mLeft, 0);
        widget.mTop.connect(this.boxWidgets[row].mTop, 0);
        widget.mRight.connect(this.boxWidgets[(column + columnSpan) - 1].mRight, 0);
        widget.mBottom.connect(this.boxWidgets[(row + rowSpan) - 1].mBottom, 0);
    }

    /**
     * With 3 rows and 4 columns, position 7 is row-major column 3 (row 1), or column-major column
     * 2 (row 1).
     */
    private int columnOf(int i) {
        return this.orientation == 1 ? i / this.rows : i % this.columns;
    }

    private int rowOf(int i) {
        return this.orientation == 1 ? i % this.rows : i / this.columns;
    }

    /**
     * The first call creates max boxes. Later, when max changes, existing boxes up to the new
     * length are kept, any missing ones are created, and surplus boxes are removed through
     * container, which onLayout sets before this runs.
     */
    private void createBoxes() {
        int max = Math.max(this.rows, this.columns);
        ConstraintWidget[] existing = this.boxWidgets;
        int i = 0;
        if (existing == null) {
            this.boxWidgets = new ConstraintWidget[max];
            while (true) {
                ConstraintWidget[] created = this.boxWidgets;
                if (i >= created.length) {
                    return;
                }
                created[i] = createBox();
                i++;
            }
        } else if (max != existing.length) {
            ConstraintWidget[] resized = new ConstraintWidget[max];
            for (; i < max; i++) {
                if (i < this.boxWidgets.length) {
                    resized[i] = this.boxWidgets[i];
                } else {
                    resized[i] = createBox();
                }
            }
            while (max < this.boxWidgets.length) {
                ConstraintWidget surplus = this.boxWidgets[max];
                this.container.remove(surplus);
                max++;
            }
            this.boxWidgets = resized;
        }
    }

    /**
     * Does nothing unless both dimensions are at least 1. Only with reset are all cells freed and
     * spanned ids cleared, and onLayout passes false, so cells claimed earlier stay claimed.
     */
    private void setupGrid(boolean reset) {
        if (this.rows >= 1 && this.columns >= 1) {
            if (reset) {
                int i = 0;
                while (true) {
                    boolean[][] grid = this.freeCells;
                    if (i >= grid.length) {
                        break;
                    }
                    int i2 = 0;
                    while (i2 < this.freeCells[0].length) {
                        grid[i][i2] = true;
                        i2++;
                    }
                    i++;
                }
                this.spannedWidgetIds.clear();
            }
            this.nextPosition = 0;
            String str = this.horizontalSpec;
            if (str != null && !str.trim().isEmpty()) {
                int[][] cells = parseSpec(this.horizontalSpec, false);
                if (cells != null) {
                    occupyCells(cells);
                }
            }
            String str2 = this.verticalSpec;
            if (str2 != null && !str2.trim().isEmpty()) {
                this.verticalSpecCells = parseSpec(this.verticalSpec, true);
            }
            // Boxes are sized after the specs are parsed, since parsing a spec on a single-row or
            // single-column grid can change rows or columns.
            createBoxes();
            int[][] spans = this.verticalSpecCells;
            if (spans != null) {
                placeSpannedWidgets(spans);
            }
        }
    }

    /**
     * Horizontal counterpart of layoutRows, using columns, horizontalWeights and horizontalGap as
     * a left margin.
     */
    private void layoutColumns() {
        int max = Math.max(this.rows, this.columns);
        ConstraintWidget firstBox = this.boxWidgets[0];
        float[] weights = parseWeights(this.columns, this.horizontalWeights);
        if (this.columns == 1) {
            clearHorizontalAttributes(firstBox);
            firstBox.mLeft.connect(this.mLeft, 0);
            firstBox.mRight.connect(this.mRight, 0);
            return;
        }
        int i = 0;
        int next;
        while (true) {
            next = this.columns;
            if (i >= next) {
                break;
            }
            ConstraintWidget box = this.boxWidgets[i];
            clearHorizontalAttributes(box);
            if (weights != null) {
                box.setHorizontalWeight(weights[i]);
            }
            if (i > 0) {
                box.mLeft.connect(this.boxWidgets[i - 1].mRight, 0);
            } else {
                box.mLeft.connect(this.mLeft, 0);
            }
            if (i < this.columns - 1) {
                box.mRight.connect(this.boxWidgets[i + 1].mLeft, 0);
            } else {
                box.mRight.connect(this.mRight, 0);
            }
            if (i > 0) {
                box.mLeft.mMargin = (int) this.horizontalGap;
            }
            i++;
        }
        while (next < max) {
            ConstraintWidget box = this.boxWidgets[next];
            clearHorizontalAttributes(box);
            box.mLeft.connect(this.mLeft, 0);
            box.mRight.connect(this.mRight, 0);
            next++;
        }
    }

    /**
     * Splits on commas and yields exactly i weights; missing or unparsable entries become 1.0 and
     * extra entries are dropped, so "2,x" for three columns gives 2.0, 1.0, 1.0 and prints an
     * error for "x"; a null or blank string gives null, which leaves weights unset.
     */
    private float[] parseWeights(int i, String str) {
        if (str == null || str.trim().isEmpty()) {
            return null;
        }
        String[] split = str.split(",");
        float[] weights = new float[i];
        for (int i2 = 0; i2 < i; i2++) {
            if (i2 < split.length) {
                try {
                    weights[i2] = Float.parseFloat(split[i2]);
                } catch (Exception e) {
                    System.err.println("Error parsing `" + split[i2] + "`: " + e.getMessage());
                    weights[i2] = 1.0f;
                }
            } else {
                weights[i2] = 1.0f;
            }
        }
        return weights;
    }

    // Entries are "position:size"; size is "AxB", or a single number when the grid has one row or column.
    private int[][] parseSpec(String str, boolean isVerticalSpec) {
        // Entries are sorted by position first, and any malformed entry makes the whole spec
        // return null.
        try {
            String[] split = str.split(",");
            Arrays.sort(split, (first, second) -> Integer.parseInt(first.split(":")[0]) - Integer.parseInt(second.split(":")[0]));
            int[][] cells = (int[][]) Array.newInstance(Integer.TYPE, split.length, 3);
            // On a full grid, "3:2x1" gives position 3, rowSpan 2 and columnSpan 1; flag bit 1
            // swaps this to rowSpan 1, columnSpan 2.
            if (this.rows != 1 && this.columns != 1) {
                for (int i = 0; i < split.length; i++) {
                    String[] parts = split[i].trim().split(":");
                    String[] size = parts[1].split("x");
                    cells[i][0] = Integer.parseInt(parts[0]);
                    if (swapsSpanDimensions()) {
                        cells[i][1] = Integer.parseInt(size[1]);
                        cells[i][2] = Integer.parseInt(size[0]);
                    } else {
                        cells[i][1] = Integer.parseInt(size[0]);
                        cells[i][2] = Integer.parseInt(size[1]);
                    }
                }
                return cells;
            }
            // On one row or column the size is a single count along that line. Each size adds to
            // the growth, minus 1 per vertical entry for the cell its widget fills anyway. One
            // column of 4 rows with vertical spec "0:3" asks for 6 rows.
            int extraRows = 0;
            int extraColumns = 0;
            for (int i = 0; i < split.length; i++) {
                String[] parts = split[i].trim().split(":");
                cells[i][0] = Integer.parseInt(parts[0]);
                int[] cell = cells[i];
                cell[1] = 1;
                cell[2] = 1;
                if (this.columns == 1) {
                    cell[1] = Integer.parseInt(parts[1]);
                    extraRows += cells[i][1];
                    if (isVerticalSpec) {
                        extraRows--;
                    }
                }
                if (this.rows == 1) {
                    cells[i][2] = Integer.parseInt(parts[1]);
                    extraColumns += cells[i][2];
                    if (isVerticalSpec) {
                        extraColumns--;
                    }
                }
            }
            if (extraRows != 0 && !this.specSizeApplied) {
                // setRequestedRows recomputes the grid size and reallocates freeCells, so every
                // earlier claim is dropped.
                setRequestedRows(this.rows + extraRows);
            }
            if (extraColumns != 0 && !this.specSizeApplied) {
                setRequestedColumns(this.columns + extraColumns);
            }
            // Set even when nothing grew, so later layout passes do not grow the grid again.
            this.specSizeApplied = true;
            return cells;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reserves each horizontal spec area in position order and stops at the first that does not
     * fit, leaving later entries unreserved.
     */
    private void occupyCells(int[][] cells) {
        for (int[] cell : cells) {
            if (!reserveCells(rowOf(cell[0]), columnOf(cell[0]), cell[1], cell[2])) {
                return;
            }
        }
    }

    // Marks the span's cells as taken; fails when a cell lies outside the grid or is already taken.
    private boolean reserveCells(int row, int column, int rowSpan, int columnSpan) {
        // Cells are marked as they are checked, so a failure partway leaves the span's earlier
        // cells marked taken.
        for (int i = row; i < row + rowSpan; i++) {
            for (int j = column; j < column + columnSpan; j++) {
                boolean[][] grid = this.freeCells;
                if (i >= grid.length || j >= grid[0].length) {
                    return false;
                }
                boolean[] rowCells = grid[i];
                if (!rowCells[j]) {
                    return false;
                }
                rowCells[j] = false;
            }
        }
        return true;
    }

    /**
     * Without flag bit 2, the i-th sorted vertical spec entry goes to the i-th widget; the loop
     * stops at the first span that does not fit, and the widgets left unmarked are placed one cell
     * each later.
     */
    private void placeSpannedWidgets(int[][] cells) {
        if (!isRtl()) {
            for (int i = 0; i < cells.length; i++) {
                int row = rowOf(cells[i][0]);
                int column = columnOf(cells[i][0]);
                if (!reserveCells(row, column, cells[i][1], cells[i][2])) {
                    return;
                }
                connectWidget(this.mWidgets[i], row, column, cells[i][1], cells[i][2]);
                this.spannedWidgetIds.add(this.mWidgets[i].stringId);
            }
        }
    }

    private boolean swapsSpanDimensions() {
        return (this.flags & 1) > 0;
    }

    /**
     * Weight -1 and fresh anchors are set on every pass before the box is linked again.
     */
    private void clearVerticalAttributes(ConstraintWidget widget) {
        widget.setVerticalWeight(-1.0f);
        widget.mTop.reset();
        widget.mBottom.reset();
        widget.mBaseline.reset();
    }

    private void clearHorizontalAttributes(ConstraintWidget widget) {
        widget.setHorizontalWeight(-1.0f);
        widget.mLeft.reset();
        widget.mRight.reset();
    }

    private ConstraintWidget createBox() {
        ConstraintWidget box = new ConstraintWidget();
        ConstraintWidget.DimensionBehaviour[] behaviours = box.mListDimensionBehaviors;
        // Both dimensions are MATCH_CONSTRAINT, so the box's size follows its chained anchors.
        behaviours[1] = behaviours[0] = ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
        box.stringId = String.valueOf(box.hashCode());
        return box;
    }

    private boolean isRtl() {
        return (this.flags & 2) > 0;
    }

    public void setFlags(int i) {
        this.flags = i;
    }

    public void setHorizontalGap(float f) {
        // Negative gaps are ignored; setting a gap does not relayout by itself.
        if (f < 0.0f || this.horizontalGap == f) {
            return;
        }
        this.horizontalGap = f;
    }

    public void setHorizontalSpec(String str) {
        if (this.horizontalSpec != null && this.horizontalSpec.equals(str)) {
            return;
        }
        // A changed spec clears specSizeApplied, so a new single-line spec may grow the grid
        // again.
        this.specSizeApplied = false;
        this.horizontalSpec = str;
    }

    public void setHorizontalWeights(String str) {
        if (this.horizontalWeights != null && this.horizontalWeights.equals(str)) {
            return;
        }
        this.horizontalWeights = str;
    }

    public void setOrientation(int i) {
        // Only 0 and 1 are accepted; any other value is ignored.
        if (i != 0 && i != 1 || this.orientation == i) {
            return;
        }
        this.orientation = i;
    }

    public void setRequestedColumns(int i) {
        // Values above 50 are ignored, and 0 means derive from the widget count; an accepted
        // change recomputes the size and reallocates all cells, dropping every claim.
        if (i > 50 || this.requestedColumns == i) {
            return;
        }
        this.requestedColumns = i;
        computeRowsAndColumns();
        allocateCells();
    }

    public void setRequestedRows(int i) {
        if (i > 50 || this.requestedRows == i) {
            return;
        }
        this.requestedRows = i;
        computeRowsAndColumns();
        allocateCells();
    }

    public void setVerticalGap(float f) {
        if (f < 0.0f || this.verticalGap == f) {
            return;
        }
        this.verticalGap = f;
    }

    public void setVerticalSpec(CharSequence charSequence) {
        if (this.verticalSpec != null && this.verticalSpec.equals(charSequence.toString())) {
            return;
        }
        this.specSizeApplied = false;
        this.verticalSpec = charSequence.toString();
    }

    public void setVerticalWeights(String str) {
        if (this.verticalWeights != null && this.verticalWeights.equals(str)) {
            return;
        }
        this.verticalWeights = str;
    }

    /**
     * Keeps the existing arrays only when widgetCells matches the widget count and freeCells
     * matches the grid size; applySpecs resets cells only in that reuse case, since fresh arrays
     * are already all free.
     */
    private void initGrid() {
        int[][] cells = this.widgetCells;
        boolean sizesMatch = false;
        if (cells != null && cells.length == this.mWidgetsCount) {
            boolean[][] grid = this.freeCells;
            if (grid != null && grid.length == this.rows && grid[0].length == this.columns) {
                sizesMatch = true;
            }
        }
        if (!sizesMatch) {
            allocateCells();
        }
        applySpecs(sizesMatch);
    }

    /**
     * Makes an all-free grid; widgetCells is made only when there are widgets, so with none it
     * keeps its previous value.
     */
    private void allocateCells() {
        int i = this.rows;
        int i2 = this.columns;
        this.freeCells = (boolean[][]) Array.newInstance(Boolean.TYPE, i, i2);
        for (boolean[] rowCells : this.freeCells) {
            Arrays.fill(rowCells, true);
        }
        int i3 = this.mWidgetsCount;
        if (i3 > 0) {
            this.widgetCells = (int[][]) Array.newInstance(Integer.TYPE, i3, 4);
            for (int[] widgetCell : this.widgetCells) {
                Arrays.fill(widgetCell, -1);
            }
        }
    }

    /**
     * Like setupGrid, but the parsed vertical spec is placed directly without being stored or
     * creating boxes.
     */
    private void applySpecs(boolean reset) {
        if (reset) {
            for (int i = 0; i < this.freeCells.length; i++) {
                for (int i2 = 0; i2 < this.freeCells[0].length; i2++) {
                    this.freeCells[i][i2] = true;
                }
            }
            for (int i = 0; i < this.widgetCells.length; i++) {
                for (int i2 = 0; i2 < this.widgetCells[0].length; i2++) {
                    this.widgetCells[i][i2] = -1;
                }
            }
        }
        this.nextPosition = 0;
        String str = this.horizontalSpec;
        if (str != null && !str.trim().isEmpty()) {
            int[][] cells = parseSpec(this.horizontalSpec, false);
            if (cells != null) {
                occupyCells(cells);
            }
        }
        String str2 = this.verticalSpec;
        if (str2 != null && !str2.trim().isEmpty()) {
            int[][] cells = parseSpec(this.verticalSpec, true);
            if (cells != null) {
                placeSpannedWidgets(cells);
            }
        }
    }

    /**
     * Both requests set → used as given; one set → the other is the widget count divided by it,
     * rounded up; neither → rows is floor(sqrt(count) + 1.5). With 10 widgets that is 4 rows and
     * (10 + 3) / 4 = 3 columns; with 0 widgets it is 1 row and 0 columns, so setupGrid does
     * nothing.
     */
    private void computeRowsAndColumns() {
        int i = this.requestedRows;
        if (i != 0 && this.requestedColumns != 0) {
            this.rows = i;
            this.columns = this.requestedColumns;
            return;
        }
        int i2 = this.requestedColumns;
        if (i2 > 0) {
            this.columns = i2;
            this.rows = (this.mWidgetsCount + i2 - 1) / i2;
        } else if (i > 0) {
            this.rows = i;
            this.columns = (this.mWidgetsCount + i - 1) / i;
        } else {
            int sqrt = (int) (Math.sqrt(this.mWidgetsCount) + 1.5d);
            this.rows = sqrt;
            this.columns = (this.mWidgetsCount + sqrt - 1) / sqrt;
        }
    }

    @Override
    public void addToSolver(ConstraintSystem constraintSystem, boolean z) {
        // The widget arrangement runs on each solver call, after the base class has added itself.
        super.addToSolver(constraintSystem, z);
        arrangeWidgets();
    }

    @Override
    public void onLayout(int i, int i2, int i3, int i4) {
        super.onLayout(i, i2, i3, i4);
        // container is stored before setupGrid because createBoxes removes surplus boxes through
        // it; the boxes are added to the container on each layout call.
        this.container = (ConstraintLayoutContainer) getParent();
        setupGrid(false);
        this.container.add(this.boxWidgets);
    }
}
