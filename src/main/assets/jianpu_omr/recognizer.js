// Greedy CTC decoding: indices holds n rows of t per-step class indices into dictionary.txt, whose
// first line is the blank; repeats collapse, blanks drop, and each row becomes one string.
function recognize(indices, n, t, dictionary) {
  var symbols = dictionary.split(/\r?\n/);
  var rows = [];
  for (var i = 0; i < n; i++) {
    var text = "";
    var previous = 0;
    for (var j = 0; j < t; j++) {
      var index = indices[i * t + j];
      if (index !== previous && index > 0 && index < symbols.length) {
        text += symbols[index];
      }
      previous = index;
    }
    rows.push(text);
  }
  return rows;
}
