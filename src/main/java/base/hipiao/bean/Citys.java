/*
 * Groups cities into 26 lists of CityIdName, one per capital letter from A to Z, each with a
 * getter and setter. A letter that was never set stays null rather than an empty list, so code
 * that walks all the letters must check each one for null.
 */
package base.hipiao.bean;

import java.util.List;

/**
 * 按首字母分组的城市
 */
public class Citys {

    /**
     * Each field is named by its letter alone, and there is no lookup by character, so code that
     * picks a list from a letter must branch over the 26 getters.
     */
    private List<CityIdName> A;
    private List<CityIdName> B;
    private List<CityIdName> C;
    private List<CityIdName> D;
    private List<CityIdName> E;
    private List<CityIdName> F;
    private List<CityIdName> G;
    private List<CityIdName> H;
    private List<CityIdName> I;
    private List<CityIdName> J;
    private List<CityIdName> K;
    private List<CityIdName> L;
    private List<CityIdName> M;
    private List<CityIdName> N;
    private List<CityIdName> O;
    private List<CityIdName> P;
    private List<CityIdName> Q;
    private List<CityIdName> R;
    private List<CityIdName> S;
    private List<CityIdName> T;
    private List<CityIdName> U;
    private List<CityIdName> V;
    private List<CityIdName> W;
    private List<CityIdName> X;
    private List<CityIdName> Y;
    private List<CityIdName> Z;

    public List<CityIdName> getA() {
        return A;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through getA;
     * the other 25 setters behave the same way.
     */
    public void setA(List<CityIdName> A) {
        this.A = A;
    }

    public List<CityIdName> getB() {
        return B;
    }

    public void setB(List<CityIdName> B) {
        this.B = B;
    }

    public List<CityIdName> getC() {
        return C;
    }

    public void setC(List<CityIdName> C) {
        this.C = C;
    }

    public List<CityIdName> getD() {
        return D;
    }

    public void setD(List<CityIdName> D) {
        this.D = D;
    }

    public List<CityIdName> getE() {
        return E;
    }

    public void setE(List<CityIdName> E) {
        this.E = E;
    }

    public List<CityIdName> getF() {
        return F;
    }

    public void setF(List<CityIdName> F) {
        this.F = F;
    }

    public List<CityIdName> getG() {
        return G;
    }

    public void setG(List<CityIdName> G) {
        this.G = G;
    }

    public List<CityIdName> getH() {
        return H;
    }

    public void setH(List<CityIdName> H) {
        this.H = H;
    }

    public List<CityIdName> getI() {
        return I;
    }

    public void setI(List<CityIdName> I) {
        this.I = I;
    }

    public List<CityIdName> getJ() {
        return J;
    }

    public void setJ(List<CityIdName> J) {
        this.J = J;
    }

    public List<CityIdName> getK() {
        return K;
    }

    public void setK(List<CityIdName> K) {
        this.K = K;
    }

    public List<CityIdName> getL() {
        return L;
    }

    public void setL(List<CityIdName> L) {
        this.L = L;
    }

    public List<CityIdName> getM() {
        return M;
    }

    public void setM(List<CityIdName> M) {
        this.M = M;
    }

    public List<CityIdName> getN() {
        return N;
    }

    public void setN(List<CityIdName> N) {
        this.N = N;
    }

    public List<CityIdName> getO() {
        return O;
    }

    public void setO(List<CityIdName> O) {
        this.O = O;
    }

    public List<CityIdName> getP() {
        return P;
    }

    public void setP(List<CityIdName> P) {
        this.P = P;
    }

    public List<CityIdName> getQ() {
        return Q;
    }

    public void setQ(List<CityIdName> Q) {
        this.Q = Q;
    }

    public List<CityIdName> getR() {
        return R;
    }

    public void setR(List<CityIdName> R) {
        this.R = R;
    }

    public List<CityIdName> getS() {
        return S;
    }

    public void setS(List<CityIdName> S) {
        this.S = S;
    }

    public List<CityIdName> getT() {
        return T;
    }

    public void setT(List<CityIdName> T) {
        this.T = T;
    }

    public List<CityIdName> getU() {
        return U;
    }

    public void setU(List<CityIdName> U) {
        this.U = U;
    }

    public List<CityIdName> getV() {
        return V;
    }

    public void setV(List<CityIdName> V) {
        this.V = V;
    }

    public List<CityIdName> getW() {
        return W;
    }

    public void setW(List<CityIdName> W) {
        this.W = W;
    }

    public List<CityIdName> getX() {
        return X;
    }

    public void setX(List<CityIdName> X) {
        this.X = X;
    }

    public List<CityIdName> getY() {
        return Y;
    }

    public void setY(List<CityIdName> Y) {
        this.Y = Y;
    }

    public List<CityIdName> getZ() {
        return Z;
    }

    public void setZ(List<CityIdName> Z) {
        this.Z = Z;
    }
}
