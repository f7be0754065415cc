/*
 * Holds an int and a boolean fixed at construction, which only the two getters read back.
 */
package unnamed;

public class AnimationInfo {
    private int value;
    private boolean flag;

    public AnimationInfo(int value, boolean flag) {
        this.value = value;
        this.flag = flag;
    }

    public int getValue() {
        return value;
    }

    public boolean isFlag() {
        return flag;
    }

}
