/**
 * Abstract subclass of Judoka0 that adds no members of its own and cannot be instantiated
 * directly.
 */
public abstract class MyEclecticJudoka extends Judoka0 {

}
