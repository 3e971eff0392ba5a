/*
 * Declares a sort over a double array paired with an int index array, with range and swap helpers.
 */
package velnelia.bibliotheque.Mocahy.utils;

public class QSort {

  public void sort(double values[], int index[]){
  }

  void QuickSort(double values[], int index[], int left, int right) {
  }

  protected void swap(double values[], int index[], int i , int j){
  }
}
